/*
 * Collects the distinct values of one or more series in natural order, so that a value's index is
 * its rank among all values added so far. The element class comes from the first series only.
 */
package com.daltevex.udm.series;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class IndexSeries<T> implements Series<T> {
    private final SortedSet<T> set;
    private List<T> list;
    private final Class<? extends T> type;

    public IndexSeries(Series<T> series) {
        type = series.getType();
        set = new TreeSet<T>();
        add(series);
    }

    public void add(Series<T> series) {
        for (int i = 0; i < series.getItemCount(); i++)
            set.add(series.getValue(i));
        // The list is rebuilt after every merge, so indexes can shift. For example, values 5, 2, 5
        // give [2, 5], and then adding 3 moves 5 from index 1 to 2.
        list = new ArrayList<T>(set);
    }

    public Class<? extends T> getType() {
        return type;
    }

    public T getValue(int index) {
        return list.get(index);
    }

    public int getItemCount() {
        return set.size();
    }

    public int getIndex(T value) {
        return list.indexOf(value);
    }

    public int getValueCount() {
        return list.size();
    }

    public Object getMin() {
        return set.first();
    }

    public Object getMax() {
        return set.last();
    }

    public boolean contains(T value) {
        return set.contains(value);
    }

    public List<T> getValueList() {
        return list;
    }
}
