/*
 * Stores element colors in a hash map and fires a change event after each modification, listing
 * the affected elements. Setting a non-null color notifies even when the color is unchanged, while
 * setting null notifies only if the element was colored. Iteration walks the map's keys, that is,
 * the colored elements.
 */
package com.daltevex.udm.coloring.implementation;

import com.daltevex.udm.coloring.MutableColoring;

import java.awt.Color;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SimpleColoring<E> extends AbstractColoring<E> implements MutableColoring<E> {

    private final Map<E, Color> coloring = new HashMap<E, Color>();

    public boolean isColored(E element) {
        return coloring.containsKey(element);
    }

    public Color getColor(E element) {
        return coloring.get(element);
    }

    /**
     * Returns an iterator over all colored elements.
     *
     * @return an iterator
     */
    public Iterator<E> iterator() {
        return coloring.keySet().iterator();
    }

    public void clearColoring() {
        // The colored elements are copied before clear() so the event can still report them;
        // clearing an empty coloring still fires an event with an empty set.
        final Set<E> changes = new HashSet<E>();
        for (E e : this) {
            changes.add(e);
        }
        coloring.clear();
        notifyColoringChanged(new SimpleColoringEvent<E>(changes));
    }

    public void setColor(E element, Color color) {
        if (color != null) {
            final Set<E> changes = new HashSet<E>();
            changes.add(element);
            coloring.put(element, color);
            notifyColoringChanged(new SimpleColoringEvent<E>(changes));
        } else {
            if (isColored(element)) {
                final Set<E> changes = new HashSet<E>();
                changes.add(element);
                coloring.remove(element);
                notifyColoringChanged(new SimpleColoringEvent<E>(changes));
            }
        }
    }
}
