package com.daltevex.udm.selection.implementation;

import com.daltevex.udm.selection.SelectionEvent;

/**
 * This class implements a event used when this selection has changed. The event indicates
 * which elements have been changed.
 *
 */
public class SingleSelectionEvent<E> implements SelectionEvent<E> {

    private final E previousSelection;
    private final E currentSelection;

    /**
     * index1 is the previous selection and index2 the current one. Either may be null.
     */
    public SingleSelectionEvent(E index1, E index2) {
        this.previousSelection = index1;
        this.currentSelection = index2;
    }

    private E getPreviousSelection() {
        return this.previousSelection;
    }

    private E getCurrentSelection() {
        return this.currentSelection;
    }

    /**
     * index must not be null because equals is called on it. For example, switching from a to b
     * affects only a and b.
     */
    @Override
    public boolean isAffected(E index) {
        if (index.equals(previousSelection) || index.equals(currentSelection)) {
            return true;
        } else {
            return false;
        }
    }
}
