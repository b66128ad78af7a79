/*
 * Adds per-lock setting of an element's filtered state and clearing of the whole filter.
 */
package com.daltevex.udm.filter;

/**
 * Filter.
 */
public interface MutableFilter<E> extends Filter<E> {
    public void setFiltered(E element, boolean filtered, Object lock);

    public void clearFilter();
}
