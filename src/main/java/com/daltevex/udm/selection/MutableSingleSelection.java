package com.daltevex.udm.selection;

/**
 * A selection represents a list of objects that are either selected or unselected. The selection is
 * not limited to special types.
 *
 */
public interface MutableSingleSelection<E> extends SingleSelection<E>, MutableSelection<E> {


    /**
     * Mark the given element as being selected.
     *
     * Exactly the same as setSelected(index, true);
     *
     * @param index The element to be selected
     */
    void setSelected(E index);

}
