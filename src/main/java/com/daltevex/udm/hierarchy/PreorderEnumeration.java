/*
 * Iterates a subtree in preorder using a stack of child iterators, seeded with a one-element
 * iterator over the root.
 */
package com.daltevex.udm.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

final class PreorderEnumeration<T> implements Iterator<T> {

    protected final T root;
    private final Hierarchy<T> hierarchy;
    private final Stack<Iterator<T>> stack;

    public PreorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        this.root = rootNode;

        final List<T> v = new ArrayList<T>(1);
        v.add(rootNode);
        stack = new Stack<Iterator<T>>();
        stack.push(v.iterator());
    }

    public boolean hasNext() {
        return (!stack.empty() && stack.peek().hasNext());
    }

    public T next() {
        final Iterator<T> enumer = stack.peek();
        final T node = enumer.next();
        final Iterator<T> children = hierarchy.getChildren(node).iterator();
        // The exhausted iterator is popped before the node's children are pushed; in the other
        // order the pop would discard the children instead.
        if (!enumer.hasNext()) stack.pop();
        if (children.hasNext()) stack.push(children);
        return node;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

}
