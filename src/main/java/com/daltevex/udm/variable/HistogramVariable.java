/*
 * Derives a histogram for each observation from a numerical variable's ordered series. Every
 * constructor reduces its input to an ordered series variable. That variable is wrapped in a
 * private operation whose results the dataset caches. The variable's name is always "Histogram",
 * taken from the operation.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.OrderedSeries;
import com.daltevex.udm.variable.numerical.NumericalVariable;
import com.daltevex.udm.variable.series.NumericalSeriesVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;
import com.daltevex.util.math.histogram.Histogram;

public final class HistogramVariable extends DerivedVariable<Histogram> {

    public HistogramVariable(NumericalVariable<? extends Number> variable) {
        super(Histogram.class, variable.getName(), new SeriesOperation(variable.getOrderedSeriesVariable()));
    }

    public HistogramVariable(NumericalSeriesVariable<? extends Number> variable) {
        super(Histogram.class, variable.getName(), new SeriesOperation(variable.getOrderedSeriesVariable()));
    }

    public HistogramVariable(OrderedSeriesVariable<? extends Number> variable) {
        super(Histogram.class, variable.getName(), new SeriesOperation(variable));
    }

    /**
     * Reads the ordered series for the observation and builds a histogram from it with the default
     * coefficient of 2.
     */
    private static final class SeriesOperation implements Operation<Histogram> {

        private final OrderedSeriesVariable<? extends Number> variable;

        public SeriesOperation(OrderedSeriesVariable<? extends Number> variable) {
            this.variable = variable;
        }

        public String getName() {
            return "Histogram";
        }

        /**
         * Always cacheable, so each non-null histogram is built once per observation and then read
         * from the dataset.
         */
        public boolean isCacheable() {
            return true;
        }

        public Histogram getValue(Dataset data, Observation observation) {
            OrderedSeries<? extends Number> series = variable.getValue(data, observation);
            // A null or empty series returns null, because the histogram constructor throws
            // IllegalArgumentException for an empty series.
            if (series!=null && series.getItemCount()>0) {
                // Takes the bin width from the interquartile range and centres bins on the median.
                // Both are read by index, so the series must be sorted ascending.
                return new GenedataHistogram(series);
            }
            return null;
        }
    }

}
