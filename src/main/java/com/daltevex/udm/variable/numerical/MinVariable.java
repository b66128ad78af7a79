/*
 * Finds the smallest value for an observation, either of a numerical variable over the
 * observations its hierarchy's depth-first iterator yields, or of the items of a series variable's
 * series. Comparison uses doubleValue, while the original T object is returned. Both operations
 * are cacheable and give null when no non-null value exists.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.series.SeriesVariable;

public final class MinVariable<T extends Number> extends DerivedNumericalVariable<T> {

	public MinVariable(NumericalVariable<? extends T> variable) {
		super(variable.getType(), variable.getName(), new NumericalOperation(variable));
	}

	public MinVariable(SeriesVariable variable) {
		super(variable.getSubType(), variable.getName(), new SeriesOperation(variable));
	}

	private static final class NumericalOperation<T extends Number> implements Operation<T> {
		private final NumericalVariable<? extends T> variable;

		public NumericalOperation(NumericalVariable<? extends T> variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Min";
		}

		public boolean isCacheable() {
			return true;
		}

		public T getValue(Dataset data, Observation o) {
			T min = null;
			for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
				final T value = variable.getValue(data, c);
				if (min == null || value != null && min.doubleValue() > value.doubleValue()) {
					min = value;
				}
			}
			return min;
		}
	}

	private static final class SeriesOperation<T extends Number> implements Operation<T> {
		private final SeriesVariable variable;

		public SeriesOperation(SeriesVariable variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Min";
		}

		public boolean isCacheable() {
			return true;
		}

		public T getValue(Dataset data, Observation o) {
			final Series<T> series = (Series<T>) variable.getValue(data, o);
			T min = null;
			if (series != null) {
				for (int i = 0; i < series.getItemCount(); i++) {
					T value = series.getValue(i);
					// The first value seen seeds min. Later nulls are skipped and only a strictly
					// smaller value replaces it, so among equal minima the earliest stays; e.g.
					// items 4, null, 2, 2 give the first 2.
					if (min == null || value != null && min.doubleValue() > value.doubleValue()) {
						min = value;
					}
				}
			}
			return min;
		}
	}

}
