/*
 * Copies another series' values once, at construction, into a list sorted by natural order, so
 * index 0 holds the smallest value.
 */
package com.daltevex.udm.series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrderedSeries<T> implements Series<T> {
    private final List<T> ordered;
    private final Class<? extends T> type;

    public OrderedSeries(Series<T> series) {
        type = series.getType();
        ordered = new ArrayList<T>(series.getItemCount());
        for (int i = 0; i < series.getItemCount(); i++)
            ordered.add(series.getValue(i));
        // A null comparator sorts by natural ordering, so elements must be Comparable. For
        // example, source 3, 1, 2 reads back as 1, 2, 3.
        Collections.sort(ordered, null);
    }

    public Class<? extends T> getType() {
        return type;
    }

    public T getValue(int index) {
        return ordered.get(index);
    }

    public int getItemCount() {
        return ordered.size();
    }
}
