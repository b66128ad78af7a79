/*
 * Declares an iterable, countable set of filtered elements, with per-lock queries and listeners
 * for changes.
 */
package com.daltevex.udm.filter;

/**
 * Filter.
 */
public interface Filter<E> extends Iterable<E> {
    public boolean isFiltered(E element);

    public boolean isFiltered(E element, Object lock);

    public void addFilterListener(FilterListener<E> listener);

    public void removeFilterListener(FilterListener<E> listener);    

    public int getFilteredCount();
}
