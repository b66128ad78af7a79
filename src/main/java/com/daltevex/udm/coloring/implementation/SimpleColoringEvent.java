/*
 * Event that reports an element as affected when it is in the set of changed elements, which is
 * held by reference.
 */
package com.daltevex.udm.coloring.implementation;

import java.util.Set;

public class SimpleColoringEvent<E> implements ColoringEvent<E> {

    private final Set<E> changes;

    public SimpleColoringEvent(Set<E> changes) {
        this.changes = changes;
    }

    public boolean isAffected(E element) {
        return changes.contains(element);
    }
}
