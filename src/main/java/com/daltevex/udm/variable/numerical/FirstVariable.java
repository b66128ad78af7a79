/*
 * Finds the first non-null value for an observation, either of any variable over the observations
 * its hierarchy's depth-first iterator yields, or of the items of a series variable's series. The
 * result type is the source's type or the series' subtype. isNumerical and isNominal follow from
 * whether that type is a Number subclass, and both operations report themselves cacheable.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.DerivedVariable;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.Variable;
import com.daltevex.udm.variable.series.SeriesVariable;

public final class FirstVariable<T> extends DerivedVariable<T> {

	public FirstVariable(Variable<? extends T> variable) {
		super(variable.getType(), variable.getName(), new NumericalOperation<T>(variable));
	}

	public FirstVariable(SeriesVariable variable) {
		super(variable.getSubType(), variable.getName(), new SeriesOperation<T>(variable));
	}

	@Override
	public boolean isNumerical() {
		// E.g. an Integer type makes this variable numerical and not nominal, while String makes
		// it nominal.
		return Number.class.isAssignableFrom(getType());
	}

	@Override
	public boolean isNominal() {
		return !Number.class.isAssignableFrom(getType());
	}

	private final static class NumericalOperation<T> implements Operation<T> {
		private final Variable<? extends T> variable;

		public NumericalOperation(Variable<? extends T> variable) {
			this.variable = variable;
		}

		public String getName() {
			return "First";
		}

		public boolean isCacheable() {
			return true;
		}

		public T getValue(Dataset data, Observation o) {
			T first = null;
			// Stops at the first non-null value, so the result depends on the iterator's order; if
			// every value is null the result is null.
			for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
				final T value = variable.getValue(data, c);
				if (value != null) {
					first = value;
					break;
				}
			}
			return first;
		}
	}

	private final static class SeriesOperation<T> implements Operation<T> {
		private final SeriesVariable variable;

		public SeriesOperation(SeriesVariable variable) {
			this.variable = variable;
		}

		public String getName() {
			return "First";
		}

		public boolean isCacheable() {
			return true;
		}

		public T getValue(Dataset data, Observation o) {
			final Series<T> series = (Series<T>) variable.getValue(data, o);
			T first = null;
			if (series != null) {
				// Scans items by index and keeps the first non-null one, e.g. items null, 4, 7
				// give 4; a null or all-null series gives null.
				for (int i = 0; i < series.getItemCount(); i++) {
					T value = series.getValue(i);
					if (value != null) {
						first = value;
						break;
					}
				}
			}
			return first;
		}
	}

}
