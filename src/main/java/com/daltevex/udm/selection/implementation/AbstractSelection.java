/*
 * Base for selections that holds the enabled flag and the listener list and sends each change
 * event to every listener. A listener can be held strongly or through a weak wrapper, and a
 * wrapper whose target was garbage collected removes itself when the next event reaches it. The
 * list is copy-on-write, so notifying walks a snapshot, and listeners may be added or removed
 * during a callback without breaking the loop.
 */
package com.daltevex.udm.selection.implementation;

import com.daltevex.udm.selection.Selection;
import com.daltevex.udm.selection.SelectionEvent;
import com.daltevex.udm.selection.SelectionListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Use this class if you implement a selection! It handles enable/disable stuff but also takes care of firing events.
 *
 */
public abstract class AbstractSelection<E> implements Selection<E> {

    /**
     * New selections start enabled; the subclasses shown check this flag before changing their
     * state.
     */
    private boolean enabled = true;
    private final List<SelectionListener<E>> listeners;

    public AbstractSelection() {
        this.listeners = new CopyOnWriteArrayList<SelectionListener<E>>();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void addSelectionListener(SelectionListener<E> l) {
        synchronized (listeners) {
            this.listeners.add(l);
        }
    }

    @Override
    public void addWeakSelectionListener(SelectionListener<E> l) {
        synchronized (listeners) {
            this.listeners.add(new WeakSelectionListener(l));
        }
    }

    /**
     * Removes by equals; a listener added through addWeakSelectionListener is found by identity
     * inside its wrapper.
     */
    @Override
    public void removeSelectionListener(SelectionListener<E> l) {
        synchronized (listeners) {
            // The plain remove matches strongly held listeners by equals; the loop then drops each
            // weak wrapper whose target is this same object, which is allowed mid-loop because the
            // iterator walks a snapshot.
            this.listeners.remove(l);
            for (SelectionListener<E> listener : listeners) {
                if (listener instanceof AbstractSelection.WeakSelectionListener
                        && ((AbstractSelection.WeakSelectionListener) listener).listenerReference.get() == l) {
                    this.listeners.remove(listener);
                }
            }
        }
    }

    protected void notifySelectedChanged(SelectionEvent<E> event) {
        for (SelectionListener<E> l : listeners) {
            l.selectionChanged(event);
        }
    }

    private class WeakSelectionListener implements SelectionListener<E> {

        private final WeakReference<SelectionListener<E>> listenerReference;

        public WeakSelectionListener(SelectionListener<E> l) {
            listenerReference = new WeakReference<SelectionListener<E>>(l);
        }

        public void selectionChanged(SelectionEvent<E> e) {
            SelectionListener<E> l = listenerReference.get();
            if (l != null) {
                l.selectionChanged(e);
            } else {
                // Reached only after the target was collected; the plain remove then finds this
                // wrapper by identity.
                AbstractSelection.this.removeSelectionListener(this);
            }
        }
    }
}
