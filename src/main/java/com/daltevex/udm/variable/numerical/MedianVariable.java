/*
 * Takes the middle value of the series produced by an ordered series variable, which is either
 * given directly or obtained from a numerical series variable. Returns null for a null or empty
 * series.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.series.NumericalSeriesVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;

public class MedianVariable<T extends Number> extends AbstractNumericalVariable<Double> {

	private final OrderedSeriesVariable<T> orderedSeriesVariable;

	public MedianVariable(NumericalSeriesVariable<T> variable) {
		super(Double.class, "Median");
		this.orderedSeriesVariable = variable.getOrderedSeriesVariable();
	}

	public MedianVariable(OrderedSeriesVariable<T> variable) {
		super(Double.class, "Median");
		this.orderedSeriesVariable = variable;
	}

	@Override
	public Double getValue(Dataset data, Observation o) {
		Series<T> series = orderedSeriesVariable.getValue(data, o);
		if (series != null && series.getItemCount() > 0) {
			int middle = series.getItemCount() >> 1; // divide by 2
			// An odd length picks the single middle item, e.g. 5 items use index 2. An even length
			// averages the two middle items as doubles, e.g. 4 items average indices 1 and 2.
			if ((series.getItemCount() % 2) == 1) {
				return series.getValue(middle).doubleValue();
			}
			else {
				return (series.getValue(middle - 1).doubleValue() + series.getValue(middle).doubleValue()) / 2;
			}
		}
		return null;
	}
}
