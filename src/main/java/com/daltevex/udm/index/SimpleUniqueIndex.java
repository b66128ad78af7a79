/*
 * Builds a key-to-element map once from the given elements through the key factory, then answers
 * lookups from it; get adapts the single match to the Index contract.
 */
package com.daltevex.udm.index;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This is a simple in-memory implementation of a unique index.
 *
 *
 */
public final class SimpleUniqueIndex<K, V> implements UniqueIndex<K, V> {


    private final Map<K, V> index;

    public SimpleUniqueIndex(Iterable<V> elements, KeyFactory<K, V> keyFactory) {
        index = new HashMap<K, V>();

        for (V element : elements) {
            final K key = keyFactory.getKey(element);
            // A second element with the same key stops construction with IllegalStateException.
            if (index.containsKey(key)) {
                throw new IllegalStateException("Key " + key + " is not unique");
            }
            index.put(key, element);
        }

    }

    public V getUnique(K index) {
        return this.index.get(index);
    }

    /**
     * The element filed under the key, or none.
     */
    public Iterable<V> get(K index) {
        // Uses containsKey rather than a null check, so a key filed with a null element gives a
        // one-item list.
        if (this.index.containsKey(index)) {
            return Collections.singletonList(this.index.get(index));
        }
        return Collections.emptyList();
    }
}
