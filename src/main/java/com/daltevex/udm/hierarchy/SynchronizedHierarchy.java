/*
 * Filters a mutable hierarchy through ProxyHierarchy and hands each mutation straight to it. The
 * resulting source events come back through the listener that ProxyHierarchy registered, which
 * updates this view.
 */
package com.daltevex.udm.hierarchy;

/**
 * Filtered hierarchy that forwards modifications to the underlying hierarchy.
 */
public class SynchronizedHierarchy<T> extends ProxyHierarchy<T> implements MutableHierarchy<T> {

	/**
	 * Holds the same object as the inherited field, typed as MutableHierarchy so that mutations
	 * can be forwarded.
	 */
	final MutableHierarchy<T> hierarchy;

	public SynchronizedHierarchy(final MutableHierarchy<T> hierarchy, final Condition<T> condition) {
		super(hierarchy, condition);

		this.hierarchy = hierarchy;
    }

    public void addChild(T parent, T child) {
        hierarchy.addChild(parent, child);
    }

    public void removeChild(T parent, T child) {
        hierarchy.removeChild(parent, child);
    }

    public void insertChild(T parent, int index, T child) {
        hierarchy.insertChild(parent, index, child);
    }

	public void removeAll() {
		hierarchy.removeAll();
	}

}
