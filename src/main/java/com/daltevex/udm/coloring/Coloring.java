package com.daltevex.udm.coloring;

import java.awt.Color;

/**
 * A color-binding or "coloring" assigns a color to every place in an abstract containers.
 * Every such place can contain a group of data elements (which it abstracts),
 * for example: a table can contain abstract cells and abstract rows and columns
 * (which each are a group of cells).
 * <p/>
 * An implementation must ignore adding or deleting colorings multiple times.
 * <p/>
 * An iterator returning over all abstract items that are colored.
 */
public interface Coloring<E> extends Iterable<E> {

    /**
     * Returns true if the given abstract object has a color associated.
     *
     * @return true if the element is colored
     */
    boolean isColored(E element);

    /**
     * Returns the color for the given abstract object, or null if the element is not colored.
     *
     * @return color or null
     */
    Color getColor(E element);

    /**
     * Listeners receive a ColoringEvent whose isAffected tells which elements changed.
     */
    void addColoringListener(ColoringListener<E> listener);

    /**
     * Weak variant of addColoringListener; AbstractColoring holds such a listener only through a
     * WeakReference.
     */
    void addWeakColoringListener(ColoringListener<E> listener);

    void removeColoringListener(ColoringListener<E> listener);
}
