/*
 * Divides a source variable's value by a fixed factor and returns the result as a Double; the
 * variable is named after the factor.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Variable;

public final class DivideVariable extends AbstractNumericalVariable<Double> implements NumericalVariable<Double> {
	private final Variable variable;
	private final double factor;

	public DivideVariable(Variable variable, double factor) {
		super(Double.class, "Divide(" + factor + ")");
		this.variable = variable;
		this.factor = factor;
	}

	@Override
	public Double getValue(Dataset data, Observation o) {
		final Object value = variable.getValue(data, o);
		// Any non-Number value, null included, gives null. A Number is divided as a double, e.g. 7
		// with factor 2 gives 3.5, and a zero factor yields infinity or NaN.
		if (value instanceof Number) {
			return ((Number) value).doubleValue() / factor;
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
