/*
 * Collects a plain variable's non-null values into a SimpleSeries for each observation, in the
 * order of the depth-first walk from that observation. The subtype is the source variable's type,
 * and isSeries reports true. Unlike IndexSeriesVariable, the result is never null; an observation
 * whose subtree has no values gets an empty series. Caching is inherited because the operation
 * reports cacheable.
 */
package com.daltevex.udm.variable.series;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.series.SimpleSeries;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.Variable;

/**
 * Simple series variable derived from a plain variable by collecting its values over the hierarchy.
 *
 */
@SuppressWarnings({"unchecked"})
public final class SimpleSeriesVariable<V> extends AbstractDerivedSeriesVariable<SimpleSeries<V>, V> {
    public SimpleSeriesVariable(Variable<V> variable) {
        // Passes raw Series.class as the value type rather than SimpleSeries.class, through an
        // unchecked cast.
        super((Class) Series.class, variable.getType(), variable.getName(), new NumericalOperation<V>(variable));
    }

    @Override
    public boolean isSeries() {
        return true;
    }

    private static final class NumericalOperation<T> implements Operation<SimpleSeries<T>> {
        private final Variable<? extends T> variable;

        public NumericalOperation(Variable<? extends T> variable) {
            this.variable = variable;
        }

        @Override
        public String getName() {
            return "Series";

        }

        @Override
        public boolean isCacheable() {
            return true;

        }

        @Override
        public SimpleSeries<T> getValue(Dataset data, Observation o) {
            // The series is created before the walk, so an empty subtree yields an empty series,
            // not null.
            SimpleSeries<T> series = new SimpleSeries<T>(variable.getType());
            for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
                T value = variable.getValue(data, c);
                // Null values are dropped, so the item count equals the number of non-null values:
                // values 5, null, 7 give a two-item series.
                if (value != null) {
                    series.addValue(value);
                }
            }
            return series;
        }
    }


}
