/*
 * Finds the largest value for an observation, either of a numerical variable over the observations
 * its hierarchy's depth-first iterator yields, or of the items of a series variable's series.
 * Values compare by doubleValue, but the original object of type T is returned. Both operations
 * are cacheable and give null when no non-null value exists.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.series.SeriesVariable;

public final class MaxVariable<T extends Number> extends DerivedNumericalVariable<T> {

	public MaxVariable(NumericalVariable<? extends T> variable) {
		super(variable.getType(), variable.getName(), new NumericalOperation(variable));
	}

	public MaxVariable(SeriesVariable variable) {
		super(variable.getSubType(), variable.getName(), new SeriesOperation(variable));
	}

	private final static class NumericalOperation<T extends Number> implements Operation<T> {
		private final NumericalVariable<? extends T> variable;

		public NumericalOperation(NumericalVariable<? extends T> variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Max";
		}

		public boolean isCacheable() {
			return true;
		}

		public T getValue(Dataset data, Observation o) {
			T max = null;
			for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
				final T value = variable.getValue(data, c);
				// The max == null test seeds the result with the first value seen. After that,
				// nulls are skipped and only a strictly larger value replaces it, so among ties
				// the earliest is kept; e.g. 3, null, 8, 5 give 8.
				if (max == null || value != null && max.doubleValue() < value.doubleValue()) {
					max = value;
				}
			}
			return max;
		}
	}

	private final static class SeriesOperation<T extends Number> implements Operation<T> {
		private final SeriesVariable variable;

		public SeriesOperation(SeriesVariable variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Max";
		}

		public boolean isCacheable() {
			return true;
		}

		public T getValue(Dataset data, Observation o) {
			final Series<T> timeSeries = (Series<T>) variable.getValue(data, o);
			T max = null;
			if (timeSeries != null) {
				for (int i = 0; i < timeSeries.getItemCount(); i++) {
					T value = timeSeries.getValue(i);
					if (max == null || value != null && max.doubleValue() < value.doubleValue()) {
						max = value;
					}
				}
			}
			return max;
		}
	}

}
