/*
 * Maps each filtered element to the set of locks holding it, and an element stays filtered while
 * at least one lock remains. Listeners are notified only when an element enters or leaves the map,
 * or on clearFilter. They are not notified when a lock is added to or removed from an element that
 * stays filtered.
 */
package com.daltevex.udm.filter.implementation;

import com.daltevex.udm.filter.MutableFilter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * SimpleFilter.
 */
public final class SimpleFilter<E> extends AbstractFilter<E> implements MutableFilter<E> {
    private final Map<E, Set<Object>> filtered = new HashMap<E, Set<Object>>();

    /**
     * True if any lock filters the element, whichever lock it is.
     */
    public boolean isFiltered(E element) {
        return filtered.containsKey(element);
    }

    public void clearFilter() {
        filtered.clear();
        notifyFilteredChanged();
    }

    public boolean isFiltered(E element, Object lock) {
        if (filtered.containsKey(element)) {
            final Set<Object> set = filtered.get(element);

            return set.contains(lock);
        } else {
            return false;
        }
    }

    public int getFilteredCount() {
        return filtered.size();
    }

    /**
     * Example: setFiltered(e, true, a) notifies; (e, true, b) is silent; (e, false, a) leaves e
     * filtered by b silently; (e, false, b) empties the set, removes e and notifies. Unfiltering
     * an element that is absent does nothing.
     */
    public void setFiltered(E element, boolean filtered, Object lock) {
        if (filtered) {
            if (!this.filtered.containsKey(element)) {
                final Set<Object> set = new HashSet<Object>();
                set.add(lock);

                this.filtered.put(element, set);
                notifyFilteredChanged();

            } else {
                final Set<Object> set = this.filtered.get(element);
                set.add(lock);
            }

        } else {
            if (this.filtered.containsKey(element)) {
                final Set<Object> set = this.filtered.get(element);
                set.remove(lock);

                if (set.isEmpty()) {
                    this.filtered.remove(element);
                    notifyFilteredChanged();
                }
            }
        }
    }

    /**
     * Yields each filtered element once, however many locks hold it. The iterator comes straight
     * from the HashMap key set, which does not allow the filter to change during iteration.
     */
    public Iterator<E> iterator() {
        return filtered.keySet().iterator();
    }
}
