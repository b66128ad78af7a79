/*
 * Counts non-null values for an observation, either of a numerical variable over the observations
 * its hierarchy's depth-first iterator yields, or of the items in a series variable's series. Each
 * constructor wraps its source in an operation that DerivedNumericalVariable runs and may cache
 * per observation. Both operations return 0, never null, when nothing is found.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.series.SeriesVariable;

public final class CountVariable extends DerivedNumericalVariable<Integer> {

	public CountVariable(NumericalVariable<? extends Number> variable) {
		super(Integer.class, variable.getName(), new NumericalOperation(variable));
	}

	public CountVariable(SeriesVariable variable) {
		super(Integer.class, variable.getName(), new SeriesOperation(variable));
	}

	private final static class NumericalOperation<T> implements Operation<Integer> {
		private final NumericalVariable<? extends Number> variable;

		public NumericalOperation(NumericalVariable<? extends Number> variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Count";
		}

		public boolean isCacheable() {
			return true;
		}

		public Integer getValue(Dataset data, Observation o) {
			int count = 0;
			// Walks each observation the depth-first iterator yields from o and counts those with
			// a non-null value; e.g. values 3, null, 5 give 2.
			for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
				Number value = variable.getValue(data, c);
				if (value != null) {
					count++;
				}
			}
			return count;
		}
	}

	private final static class SeriesOperation implements Operation<Integer> {
		private final SeriesVariable variable;

		public SeriesOperation(SeriesVariable variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Count";
		}

		public boolean isCacheable() {
			return true;
		}

		public Integer getValue(Dataset data, Observation o) {
			final Series series = (Series) variable.getValue(data, o);
			int count = 0;
			// A null series counts as empty, so the result is 0 rather than null.
			if (series != null) {
				for (int i = 0; i < series.getItemCount(); i++) {
					Object value = series.getValue(i);
					if (value != null) {
						count++;
					}
				}
			}
			return count;
		}
	}
}
