/*
 * Growable series backed by a list whose indexes follow insertion order, keeping duplicates and
 * null. The element class is fixed at construction and not checked against added values.
 */
package com.daltevex.udm.series;

import java.util.ArrayList;
import java.util.List;

public final class SimpleSeries<T> implements Series<T> {
    private final List<T> series;
    private final Class<? extends T> type;

    public SimpleSeries(Class<? extends T> type) {
        this.type = type;
        series = new ArrayList<T>();
    }

    public Class<? extends T> getType() {
        return type;
    }

    public void addValue(T value) {
        series.add(value);
    }

    public T getValue(int index) {
        return series.get(index);
    }

    public int getItemCount() {
        return series.size();
    }
}
