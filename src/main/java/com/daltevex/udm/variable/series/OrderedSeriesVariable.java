/*
 * Produces an OrderedSeries for an observation from one of two sources. For a numerical variable,
 * it reads that variable's own series variable. For a series variable, it reads the variable's
 * value directly. Either way the result is null when the source has no series for the observation.
 * The subtype comes from the numerical variable's type or the series variable's subtype.
 * isNumericalSeries reports true for both.
 */
package com.daltevex.udm.variable.series;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.OrderedSeries;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.numerical.NumericalVariable;

/**
 * Caching of the ordered result is inherited from AbstractDerivedSeriesVariable because both
 * operations report cacheable.
 */
public class OrderedSeriesVariable<V extends Number> extends AbstractDerivedSeriesVariable<OrderedSeries<V>, V> {

    public OrderedSeriesVariable(NumericalVariable<V> variable) {
        // For a numerical source, the item subtype is the variable's own value type.
        super((Class) OrderedSeries.class, variable.getType(), variable.getName(), new NumericalOperation<V>(variable));
    }

    @SuppressWarnings({"unchecked"})
    public OrderedSeriesVariable(SeriesVariable<? extends Series<V>, V> variable) {
        super((Class) OrderedSeries.class, variable.getSubType(), variable.getName(), new TimeSeriesOperation<V>(variable));
    }

    /**
     * Reports true even when built from a series variable.
     */
    @Override
    public boolean isNumericalSeries() {
        return true;
    }

    private static class NumericalOperation<T extends Number> implements Operation<OrderedSeries<T>> {
        private final NumericalVariable<T> variable;

        public NumericalOperation(NumericalVariable<T> variable) {
            this.variable = variable;
        }

        public String getName() {
            return "Ordered";
        }

        public boolean isCacheable() {
            return true;
        }

        @Override
        public OrderedSeries<T> getValue(Dataset data, Observation o) {
            // Goes through getSeriesVariable, and the raw cast bridges that method's type to
            // Series<T>.
            Series<T> series = (Series) variable.getSeriesVariable().getValue(data, o);
            if (series != null) {
                return new OrderedSeries<T>(series);
            }
            return null;
        }
    }

    private static class TimeSeriesOperation<T> implements Operation<OrderedSeries<T>> {
        private final SeriesVariable<? extends Series<T>, T> variable;

        public TimeSeriesOperation(SeriesVariable<? extends Series<T>, T> variable) {
            this.variable = variable;
        }

        public String getName() {
            return "Ordered";
        }

        public boolean isCacheable() {
            return true;
        }

        @Override
        public OrderedSeries<T> getValue(Dataset data, Observation o) {
            // Wraps the source series as it is for this observation, with no walk over child
            // observations.
            Series<T> series = variable.getValue(data, o);
            if (series != null) {
                return new OrderedSeries<T>(series);
            }
            return null;
        }
    }
}
