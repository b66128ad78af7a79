/*
 * Iterates a subtree in postorder, returning every node after all of its descendants. For each
 * child it builds a nested PostorderEnumeration and drains it. Only when no children remain does
 * it return the root and clear it, which ends the walk. A null child list is reported on standard
 * error and treated as a leaf.
 */
package com.daltevex.udm.hierarchy;

import java.util.Collections;
import java.util.Iterator;

final class PostorderEnumeration<T> implements Iterator<T> {

    protected T root;
    protected final Iterator<T> children;
    protected Iterator<T> subtree;
    private final Hierarchy<T> hierarchy;

    public PostorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        root = rootNode;
        final Iterable<T> iterable = hierarchy.getChildren(root);
        if (iterable == null) {
            System.err.println("No children for " + root);
            children = Collections.<T>emptyList().iterator();
        } else {
        	children = iterable.iterator();
        }
        subtree = Collections.<T>emptyList().iterator();
    }

    public boolean hasNext() {
        return (root != null);
    }

    public T next() {
        T retval;

        if (subtree.hasNext())
            retval = subtree.next();
        else if (children.hasNext()) {
            subtree = new PostorderEnumeration<T>(hierarchy, children.next());
            retval = subtree.next();
        } else {
            // For example, root R with children A (which has child C) and B yields C, A, B, R.
            retval = root;
            root = null;
        }

        return retval;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

}
