package com.daltevex.udm.selection.implementation;

import com.daltevex.udm.selection.SelectionEvent;

import java.util.Set;

/**
 * This class implements a event used when the selection has changed. The event indicates
 * which elements have been changed.
 *
 */
public class SimpleSelectionEvent<E> implements SelectionEvent<E> {

    private final Set<E> changes;

    /**
     * Keeps the set as given. SimpleSelection always passes a fresh set that it does not touch
     * afterwards.
     */
    public SimpleSelectionEvent(Set<E> changes) {
        this.changes = changes;
    }

    @Override
    public boolean isAffected(E index) {
        return changes.contains(index);
    }
}
