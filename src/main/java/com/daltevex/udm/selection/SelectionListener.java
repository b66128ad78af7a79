package com.daltevex.udm.selection;

/**
 * A selection listener is notified whenever the selection has been changed.
 *
 */
public interface SelectionListener<E> {

    /**
     * Notifies that the selection changed. The event encapsulates the changes
     * and can be queried for more information.
     *
     * @param event Event representing the change in selection
     */
    void selectionChanged(SelectionEvent<E> event);

}
