package com.daltevex.udm.selection;

/**
 * A selection represents a list of objects that are either selected or unselected. The selection is
 * not limited to special types.
 *
 */
public interface MutableSelection<E> extends Selection<E> {

    /**
     * Deselect all selected elements
     */
    void clearSelection();

    /**
     * Select (true) or deselect (false) the given element.
     *
     * The list of selected elements will implicitly be updated.
     *
     * @param index The element to be selected/deselected
     * @param selected True to select the given element, false to deselect it
     */
    void setSelected(E index, boolean selected);

}
