/*
 * Computes the mean as sum divided by count, taking both from the count and sum variables that the
 * source's getters return, so any results they cache are shared.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.series.NumericalSeriesVariable;

/**
 * MeanVariable is variable that returns the mean value of a variable or series variable.
 */
public class MeanVariable extends AbstractNumericalVariable<Double> {

	private final CountVariable countVariable;
	private final SumVariable sumVariable;

	public MeanVariable(NumericalVariable variable) {
		super(Double.class, "Mean");
		countVariable = variable.getCountVariable();
		sumVariable = variable.getSumVariable();
	}

	public MeanVariable(NumericalSeriesVariable variable) {
		super(Double.class, "Mean");
		countVariable = variable.getCountVariable();
		sumVariable = variable.getSumVariable();
	}

	@Override
	public Double getValue(Dataset data, Observation o) {
		int count = countVariable.getValue(data, o);
		double sum = sumVariable.getValue(data, o).doubleValue();
		// A count of zero gives null instead of dividing; e.g. a sum of 10 over 4 values gives
		// 2.5.
		if (count > 0) {
			return sum / count;
		}
		return null;
	}
}
