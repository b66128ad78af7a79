package com.daltevex.udm.index;

/**
 * Derives the key under which an element is filed in an index.
 */
public interface KeyFactory<K, V> {

    /**
     * This method should return the key to an element
     *
     * @param object element of data
     * @return The key to the given element of data
     */
    K getKey(V object);
}
