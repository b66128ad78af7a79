/*
 * Manages coloring listeners for subclasses. Strong listeners are stored directly, while weak ones
 * are wrapped so this coloring does not keep them reachable. Subclasses call notifyColoringChanged
 * after changing colors, and the event goes to each registered listener in registration order. A
 * weak wrapper whose target has been collected removes itself when the next event reaches it.
 */
package com.daltevex.udm.coloring.implementation;

import com.daltevex.udm.coloring.Coloring;
import com.daltevex.udm.coloring.ColoringListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractColoring<E> implements Coloring<E> {

    /**
     * A copy-on-write list lets notification iterate without locking while a weak wrapper removes
     * itself in the middle of that iteration; the synchronized blocks serialize adds and removes.
     */
    private final List<ColoringListener<E>> listeners = new CopyOnWriteArrayList<ColoringListener<E>>();

    public void addColoringListener(ColoringListener<E> listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void addWeakColoringListener(ColoringListener<E> listener) {
        synchronized (listeners) {
            listeners.add(new WeakColoringListener(listener));
        }
    }

    /**
     * Removes the listener, whether it was added directly or through addWeakColoringListener.
     */
    public void removeColoringListener(ColoringListener<E> listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            // Only the first direct registration is removed above, but this loop drops every weak
            // wrapper around the same listener; removing inside the loop is allowed because it
            // iterates a snapshot.
            for (ColoringListener<E> l : listeners) {
                if (l instanceof AbstractColoring.WeakColoringListener
                        && ((AbstractColoring.WeakColoringListener) l).listenerReference.get() == listener) {
                    listeners.remove(l);
                }
            }
        }
    }

    /**
     * Subclasses can override this method.
     */
    protected void notifyColoringChanged(ColoringEvent<E> event) {
        for (ColoringListener listener : listeners) {
            listener.coloringChanged(event);
        }
    }

    /**
     * Forwards events to a weakly referenced listener and unregisters itself once that listener is gone.
     */
    private class WeakColoringListener implements ColoringListener<E> {
        private final WeakReference<ColoringListener<E>> listenerReference;

        public WeakColoringListener(ColoringListener<E> listener) {
            this.listenerReference = new WeakReference<ColoringListener<E>>(listener);
        }

        public void coloringChanged(ColoringEvent<E> event) {
            final ColoringListener<E> l = listenerReference.get();
            if (l != null) {
                l.coloringChanged(event);
            } else {
                // The target has been garbage-collected, so this wrapper unregisters itself; this
                // runs inside the notification loop.
                AbstractColoring.this.removeColoringListener(this);
            }
        }
    }
}
