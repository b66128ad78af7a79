/*
 * Wraps a time-series variable in an operation that reads getMaxTime from the series the variable
 * returns; a null series yields null.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.timeseries.TimeSeriesVariable;

/**
 * A variable that returns for the time series of an observation the largest time stamp of these time series.
 */
public final class MaxTimeVariable extends DerivedNumericalVariable<Long> {
	public MaxTimeVariable(TimeSeriesVariable variable) {
		super(Long.class, variable.getName(), new TimeSeriesOperation(variable));
	}

	private final static class TimeSeriesOperation<T> implements Operation<Long> {

		private final TimeSeriesVariable variable;

		public TimeSeriesOperation(TimeSeriesVariable variable) {
			this.variable = variable;
		}

		public String getName() {
			return "MaxTime";
		}

		/**
		 * Not cacheable, so DerivedNumericalVariable recomputes the value on each getValue call
		 * instead of storing it in the dataset cache.
		 */
		public boolean isCacheable() {
			return false;
		}

		public Long getValue(Dataset data, Observation o) {
			final TimeSeries timeSeries = (TimeSeries) variable.getValue(data, o);
			Long max = null;
			// Without a series the result stays null rather than falling back to a default time.
			if (timeSeries != null) {
				max = timeSeries.getMaxTime();
			}
			return max;
		}
	}

}
