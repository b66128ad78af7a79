package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.timeseries.TimeSeriesVariable;

/**
 * A variable that returns for the time series of an observation the duration of these time series.
 * The duration is the difference between the smallest time stamp and the largest time stamp
 */
public final class DurationVariable extends DerivedNumericalVariable<Long> {
	public DurationVariable(TimeSeriesVariable variable) {
		super(Long.class, variable.getName(), new TimeSeriesOperation(variable));
	}

	private final static class TimeSeriesOperation<T> implements Operation<Long> {

		private final TimeSeriesVariable variable;

		public TimeSeriesOperation(TimeSeriesVariable variable) {
			this.variable = variable;
		}

		public String getName() {
			return "Duration";
		}

		/**
		 * Not cacheable, so the duration is recomputed from the series on every call.
		 */
		public boolean isCacheable() {
			return false;
		}

		public Long getValue(Dataset data, Observation o) {
			// An observation without a time series gives null, not zero.
			final TimeSeries timeSeries = (TimeSeries) variable.getValue(data, o);
			if (timeSeries != null) {
				Long min = timeSeries.getMinTime();
				Long max = timeSeries.getMaxTime();
				// Example: a minimum time of 1000 and a maximum time of 4500 give 3500, in the
				// series' own time unit.
				return max - min;
			}
			else {
				return null;
			}
		}
	}

}
