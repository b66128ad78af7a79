/*
 * Keeps the filter listeners for Filter implementations and lets subclasses notify all of them at
 * once.
 */
package com.daltevex.udm.filter.implementation;

import com.daltevex.udm.filter.Filter;
import com.daltevex.udm.filter.FilterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * AbstractFilter.
 */
public abstract class AbstractFilter<E> implements Filter<E> {
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and each remove drops only
     * one entry.
     */
    private final List<FilterListener<E>> listeners = new ArrayList<FilterListener<E>>();

    public void addFilterListener(FilterListener<E> listener) {
        listeners.add(listener);
    }

    public void removeFilterListener(FilterListener<E> listener) {
        listeners.remove(listener);
    }

    protected void notifyFilteredChanged() {
        // Listeners are called in the order they were registered.
        for (FilterListener<E> listener : listeners) {
            listener.filterChanged();
        }
    }    
}
