/*
 * Derives a smoothed series from a numerical time series variable. The nested operation fetches
 * the source series for an observation and wraps it in a SavitzkyGolayTimeSeries with arguments 30
 * and 4. The operation is cacheable, so the parent class stores each result, null included, in the
 * dataset.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.timeseries.NumericalTimeSeries;
import com.daltevex.udm.timeseries.SavitzkyGolayTimeSeries;
import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.Operation;

/**
 * A Savitzky-Golay Filter.
 */
public class SavitzkyGolayNumericalTimeSeriesVariable<T extends Number> extends DerivedNumericalTimeSeriesVariable<TimeSeries<Double>, Double> {

    private static class TimeSeriesOperation<T extends Number> implements Operation<TimeSeries<T>> {

        private final NumericalTimeSeriesVariable<T> variable;

        public TimeSeriesOperation(NumericalTimeSeriesVariable<T> variable) {
            this.variable = variable;
        }

        @Override
        public String getName() {
            return "SavitzkyGolay";
        }

        @Override
        public boolean isCacheable() {
            return true;
        }

        @Override
        public TimeSeries<T> getValue(Dataset data, Observation o) {
            final Series<T> s = variable.getValue(data, o);
            if (s != null) {
                // This is checked only when assertions are enabled; without them, a non-numerical
                // series fails at the cast below with ClassCastException.
                assert s instanceof NumericalTimeSeries : "Series is not numerical " + variable.getClass() + ": " + variable + ", " + s.getClass();
                final NumericalTimeSeries series = (NumericalTimeSeries) s;
                return (TimeSeries<T>) new SavitzkyGolayTimeSeries(series, 30, 4);
            } else {
                return null;
            }
        }
    }

    public SavitzkyGolayNumericalTimeSeriesVariable(NumericalTimeSeriesVariable<T> variable) {
        // Name and label are both SavitzkyGolay; the raw casts let the operation's generic result
        // fit the parent's type parameters.
        super((Class) TimeSeries.class, Double.class, "SavitzkyGolay", "SavitzkyGolay", new TimeSeriesOperation(variable));
    }

}
