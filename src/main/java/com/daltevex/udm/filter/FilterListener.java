package com.daltevex.udm.filter;

/**
 * Listener on changes of filters
 */
public interface FilterListener<E> {

    /**
     * Is notified when filter changes
     */
    public void filterChanged();
}
