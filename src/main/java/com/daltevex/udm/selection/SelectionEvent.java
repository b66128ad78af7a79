package com.daltevex.udm.selection;

/**
 * This class implements a event used when the selection has changed. The event indicates
 * which elements have been changed.
 *
 */
public interface SelectionEvent<E> {

    /**
     * True if this element's selected state changed in the event.
     */
    boolean isAffected(E index);

}
