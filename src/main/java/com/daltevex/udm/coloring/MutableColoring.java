package com.daltevex.udm.coloring;

import java.awt.Color;

/**
 * Writable coloring; passing a null color to setColor deletes the element's color.
 */
public interface MutableColoring<E> extends Coloring<E> {

    /**
     * Sets the color for the given abstract object. If color is null, the color information
     * should be deleted.
     *
     * @param element the element to be colored
     * @param color   the color
     */
    void setColor(E element, Color color);

    /**
     * Deletes all color-bindings
     */
    void clearColoring();
}
