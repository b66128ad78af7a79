/*
 * Reads a Double stored on the observation under this variable and orders values with
 * Double.compareTo.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public class DoubleVariable extends AbstractNumericalVariable<Double> implements NumericalVariable<Double> {
	public DoubleVariable(String name) {
		super(Double.class, name);
	}

	@Override
	public Double getValue(Dataset data, Observation o) {
		// The stored value must be a Double or null, or the cast throws ClassCastException.
		return (Double) o.getValue(data, this);
	}

	@Override
	public int compare(Double o1, Double o2) {
		return o1.compareTo(o2);
	}

	@Override
	public boolean isNumerical() {
		return true;
	}

	@Override
	public boolean isOrdinal() {
		return true;
	}
}
