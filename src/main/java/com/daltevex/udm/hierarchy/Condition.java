/*
 * A predicate on elements; FlatHierarchy uses it to choose the nodes it lists.
 */
package com.daltevex.udm.hierarchy;

public interface Condition<T> {
    public boolean accept(T element);
}
