/*
 * Joins the time series and numerical series contracts and adds getters for the two smoothed
 * series derived from such a variable.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.variable.series.NumericalSeriesVariable;

public interface NumericalTimeSeriesVariable<T extends Number> extends TimeSeriesVariable<T>, NumericalSeriesVariable<T> {

    SavitzkyGolayNumericalTimeSeriesVariable getSavitzkyGolayNumericalTimeSeriesVariable();

    MovingAverageNumericalTimeSeriesVariable getMovingAverageNumericalTimeSeriesVariable();
}
