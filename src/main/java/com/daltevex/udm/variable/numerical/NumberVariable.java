/*
 * Reads a Number stored on the observation under this variable and orders values by doubleValue;
 * the concrete class, such as Integer.class, is fixed at construction.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public class NumberVariable<T> extends AbstractNumericalVariable<Number> implements NumericalVariable<Number> {
	public NumberVariable(Class<? extends Number> cl, String name) {
		super(cl, name);
	}

	@Override
	public Number getValue(Dataset data, Observation o) {
		// The cast throws ClassCastException if the stored value is not a Number.
		return (Number) o.getValue(data, this);
	}

	@Override
	public int compare(Number o1, Number o2) {
		return Double.compare(o1.doubleValue(), o2.doubleValue());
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
