package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Variable;

/**
 * Parses string source values into doubles. Any value that is not a String, a Number included,
 * and text that is not a number give null.
 */
public final class DoubleConverterVariable extends AbstractNumericalVariable<Double> implements NumericalVariable<Double> {
	private final Variable variable;

	public DoubleConverterVariable(Variable variable) {
		super(Double.class, "Double");
		this.variable = variable;
	}

	@Override
	public Double getValue(Dataset data, Observation o) {
		final Object value = variable.getValue(data, o);
		if (value instanceof String && value != null) {
			try {
				return Double.parseDouble((String) value);
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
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
