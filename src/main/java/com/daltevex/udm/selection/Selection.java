package com.daltevex.udm.selection;

/**
 * A selection represents a list of objects that are either selected or unselected. The selection is
 * not limited to special types.
 *
 */
public interface Selection<E> extends Iterable<E> {


    /**
     * Returns whether any element has been selected or not.
     *
     * @return True if any element has been selected. False otherwise
     */
    boolean isActive();

    /**
     * Returns true if the element has been selected.
     *
     * @return True if the given element is selected
     */
    boolean isSelected(E index);

    /**
     * Returns the number of selected elements
     *
     * @return Number of selected elements
     */
    int getSelectedCount();

    /**
     * Add the given listener to the list of listener that will be notified when the selection changed.
     *
     * @param l Listener to be added
     */
    void addSelectionListener(SelectionListener<E> l);

    /**
     * Add the given listener to the list of listener that will be notified when the selection changed.
     * Differently than {@link #addSelectionListener(SelectionListener)}, the reference to the listener
     * is weak. A weak reference means that once the listener does not have any strong references
     * then the garbage collector is entitled to free the listener as well as the reference to the
     * listener.
     *
     * @param l Listener to be added
     */
    void addWeakSelectionListener(SelectionListener<E> l);

    /**
     * Remove the given selection listener from the list of selection listeners.
     *
     * @param l Listener to be removed
     */
    void removeSelectionListener(SelectionListener<E> l);

    /**
     * Return whether the selection is enabled or not.
     *
     * A disabled selection will not select or deselect elements.
     */
    boolean isEnabled();

    /**
     * Enable or disable this selection.
     *
     * When disabling a selection, all selected elements should automatically be deselected.
     */
    void setEnabled(boolean enable);

}
