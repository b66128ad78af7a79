/*
 * Builds an IndexSeries for an observation from a source series variable. If the observation has
 * its own series, that series is wrapped directly. Otherwise the series found on the depth-first
 * walk from the observation are merged: the first non-null one creates the IndexSeries and each
 * later one is added to it. Subtype and name are copied from the source, and caching comes from
 * the base class.
 */
package com.daltevex.udm.variable.series;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.IndexSeries;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;

/**
 * Index Series Variable
 *
 */
@SuppressWarnings({"unchecked"})
public class IndexSeriesVariable<V> extends AbstractDerivedSeriesVariable<IndexSeries<V>, V> {
    public IndexSeriesVariable(SeriesVariable<? extends Series<V>, V> variable) {
        // The raw Class cast is needed because IndexSeries.class cannot carry the generic
        // parameter.
        super((Class) IndexSeries.class, variable.getSubType(), variable.getName(), new TimeSeriesOperation(variable));
    }

    private static class TimeSeriesOperation<T> implements Operation<IndexSeries<T>> {
        private final SeriesVariable<? extends Series<T>, T> variable;

        public TimeSeriesOperation(SeriesVariable<? extends Series<T>, T> variable) {
            this.variable = variable;
        }

        public String getName() {
            return "Unique";
        }

        public boolean isCacheable() {
            return true;
        }

        public IndexSeries<T> getValue(Dataset data, Observation o) {
            Series<T> series = variable.getValue(data, o);
            // The observation has its own series: index it directly
            if (series != null) {
                return new IndexSeries<T>(series);
            }
            // Stays null when no observation on the walk has a series, so the result is null
            // rather than an empty series.
            IndexSeries<T> indexSeries = null;
            for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
                Series<T> subSeries = variable.getValue(data, c);
                if (subSeries != null) {
                    // The first series found seeds the IndexSeries, and later ones are merged in
                    // the order the depth-first walk yields them.
                    if (indexSeries == null) {
                        indexSeries = new IndexSeries<T>(subSeries);
                    } else {
                        indexSeries.add(subSeries);
                    }
                }
            }
            return indexSeries;
        }
    }
}
