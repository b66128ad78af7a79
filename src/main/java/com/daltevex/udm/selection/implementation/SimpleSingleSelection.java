/*
 * A selection that holds at most one element, where every change goes through setSelected(E),
 * which fires one event naming the previous and the new element. Clearing is selecting null, and
 * membership is checked by reference, so an equal but distinct object does not count as selected.
 */
package com.daltevex.udm.selection.implementation;

import com.daltevex.udm.selection.MutableSingleSelection;

import java.util.Iterator;

/**
 * This is a selection implementation that holds at most one selected element.
 *
 */
public class SimpleSingleSelection<E> extends AbstractMutableSelection<E> implements MutableSingleSelection<E> {


    private E selected;

    @Override
    public void clearSelection() {
        if (isEnabled()) {
            setSelected(null);
        }
    }

    @Override
    public boolean isActive() {
        return selected != null;
    }


    @Override
    public boolean isSelected(E index) {
        return selected != null && selected == index;
    }

    @Override
    public void setSelected(E index, boolean selected) {
        if (isEnabled()) {
            if (selected) {
                setSelected(index);
            } else if (isSelected(index)) {
                setSelected(null);
            }
        }
    }

    @Override
    public E getSelected() {
        return selected;
    }

    @Override
    public void setSelected(E index) {
        // Because of the reference check, selecting the same object again fires nothing, while
        // switching from a to b fires one event covering both.
        if (isEnabled() && selected != index) {
            final E previousSelected = selected;
            selected = index;
            notifySelectedChanged(new SingleSelectionEvent<E>(previousSelected, index));
        }
    }


    @Override
    public int getSelectedCount() {
        return isActive() ? 1 : 0;
    }

    @Override
    public Iterator<E> iterator() {
        return new Iterator<E>() {

            // Nothing to fetch when no element is selected
            boolean fetched = !isActive();

            @Override
            public boolean hasNext() {
                return !fetched;
            }

            // Yields the current element at most once, read when next is called rather than when
            // the iterator was created.
            @Override
            public E next() {
                fetched = true;
                return getSelected();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

}
