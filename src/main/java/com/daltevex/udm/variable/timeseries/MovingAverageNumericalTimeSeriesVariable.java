/*
 * Derives a moving average series from a numerical time series variable. The operation reads the
 * source series for each observation and wraps it in a MovingAverageTimeSeries, with 30 as the
 * second argument. Its cacheable flag makes the parent store each result in the dataset.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.timeseries.MovingAverageTimeSeries;
import com.daltevex.udm.timeseries.NumericalTimeSeries;
import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.series.SeriesVariable;

public class MovingAverageNumericalTimeSeriesVariable extends DerivedNumericalTimeSeriesVariable<TimeSeries<Double>, Double> {

    private static class TimeSeriesOperation<T> implements Operation<TimeSeries<T>> {

        private final SeriesVariable<? extends Series<T>, T> variable;

        public TimeSeriesOperation(SeriesVariable<? extends Series<T>, T> variable) {
            this.variable = variable;
        }

        @Override
        public String getName() {
            return "MovingAverage";
        }

        @Override
        public boolean isCacheable() {
            return true;
        }

        @Override
        public TimeSeries<T> getValue(Dataset data, Observation o) {
            // The cast throws ClassCastException when the source value is not a
            // NumericalTimeSeries; a null source yields a null result, which is cached too.
            final NumericalTimeSeries series = (NumericalTimeSeries) variable.getValue(data, o);
            if (series != null) {
                return (TimeSeries<T>) new MovingAverageTimeSeries(series, 30);
            } else {
                return null;
            }
        }
    }

    public MovingAverageNumericalTimeSeriesVariable(NumericalTimeSeriesVariable variable) {
        // The raw class casts bridge the generic TimeSeries type; name and label are both
        // MovingAverage.
        super((Class) TimeSeries.class, Double.class, "MovingAverage", "MovingAverage", new TimeSeriesOperation(variable));
    }

}
