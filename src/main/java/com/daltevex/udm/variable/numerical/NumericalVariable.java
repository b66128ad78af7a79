/*
 * Contract for ordinal variables with Number values that supply derived statistic variables over
 * those values: count, min, mean, max, sum, ordered series and histogram.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.variable.HistogramVariable;
import com.daltevex.udm.variable.ordinal.OrdinalVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;

public interface NumericalVariable<T extends Number> extends OrdinalVariable<T> {

	CountVariable getCountVariable();

	MinVariable<T> getMinVariable();

	MeanVariable getMeanVariable();

	MaxVariable<T> getMaxVariable();

	SumVariable getSumVariable();

	OrderedSeriesVariable getOrderedSeriesVariable();

	HistogramVariable getHistogramVariable();

}
