/*
 * Series-variable contract for time series of numbers, adding accessors for derived statistics.
 * StdDevVariable's series operation relies on this interface's getMeanVariable together with the
 * inherited getCountVariable.
 */
package com.daltevex.udm.variable.series;

import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.HistogramVariable;
import com.daltevex.udm.variable.numerical.MaxVariable;
import com.daltevex.udm.variable.numerical.MeanVariable;
import com.daltevex.udm.variable.numerical.MedianVariable;
import com.daltevex.udm.variable.numerical.MinVariable;
import com.daltevex.udm.variable.numerical.StdDevVariable;
import com.daltevex.udm.variable.numerical.SumVariable;

/**
 * Numerical time series.
 */
public interface NumericalSeriesVariable<T extends Number> extends SeriesVariable<TimeSeries<T>, T> {
    MinVariable getMinVariable();

    /**
     * Supplies the centre that StdDevVariable measures deviations from.
     */
    MeanVariable getMeanVariable();

    MaxVariable getMaxVariable();

    SumVariable getSumVariable();

    StdDevVariable getStdDevVariable();

    OrderedSeriesVariable getOrderedSeriesVariable();

    MedianVariable getMedianVariable();

    HistogramVariable getHistogramVariable();
}
