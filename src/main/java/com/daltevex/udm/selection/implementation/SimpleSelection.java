/*
 * A multi-element selection backed by a hash set, so membership follows equals and hashCode and
 * the order is unspecified. Each change fires one event naming the elements that changed, and
 * nothing fires when the selection is disabled or when a call changes nothing.
 */
package com.daltevex.udm.selection.implementation;

import com.daltevex.udm.selection.MutableSelection;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A selection represents a list of objects that are either selected or unselected. The selection is
 * not limited to special types.
 *
 */
public final class SimpleSelection<E> extends AbstractMutableSelection<E> implements MutableSelection<E> {


    private final Set<E> selected;


    public SimpleSelection() {


        this.selected = new HashSet<E>();
    }

    @Override
    public void clearSelection() {
        if (isEnabled() && isActive()) {
            // The removed elements are copied before clearing so that the event can still report
            // them as affected.
            final Set<E> changes = new HashSet<E>();
            changes.addAll(selected);
            selected.clear();
            notifySelectedChanged(new SimpleSelectionEvent<E>(changes));
        }
    }

    @Override
    public boolean isActive() {
        return !selected.isEmpty();
    }

    @Override
    public boolean isSelected(E index) {
        return selected.contains(index);
    }

    @Override
    public void setSelected(E index, boolean selected) {
        // A null element is ignored, and so is a request that matches the current state; for
        // example, selecting an element that is already selected returns without an event.
        if (isEnabled() && index != null) {
            if (selected) {
                if (!isSelected(index)) {
                    Set<E> changes = new HashSet<E>();
                    changes.add(index);
                    this.selected.add(index);
                    notifySelectedChanged(new SimpleSelectionEvent<E>(changes));
                }
            } else {
                if (isSelected(index)) {
                    Set<E> changes = new HashSet<E>();
                    changes.add(index);
                    this.selected.remove(index);
                    notifySelectedChanged(new SimpleSelectionEvent<E>(changes));
                }
            }
        }
    }


    @Override
    public int getSelectedCount() {
        return selected.size();
    }

    @Override
    public Iterator<E> iterator() {
        return selected.iterator();
    }

    @Override
    public String toString() {
        // Each element is followed by a comma, so a selection of a and b prints as "a,b," in set
        // order.
        String selected = "";
        for (E s : this.selected) {
            selected += s + ",";
        }
        return selected;
    }

}
