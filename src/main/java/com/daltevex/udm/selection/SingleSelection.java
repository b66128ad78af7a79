package com.daltevex.udm.selection;

/**
 * A selection represents a list of objects that are either selected or unselected. The selection is
 * not limited to special types.
 *
 */
public interface SingleSelection<E> extends Selection<E> {

    /**
     * Get the selected element.
     *
     * @return The selected element
     */
    E getSelected();

}
