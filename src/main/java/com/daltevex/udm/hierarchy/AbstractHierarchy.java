/*
 * Gives Hierarchy implementations listener management, event dispatch, traversal views and
 * path-to-root lookup. All of these rest on the subclass's getRoot, getParent and getChildList.
 * Listeners are held in a transient list that is created lazily and dropped when the last listener
 * is removed, so they are never serialised with the hierarchy. Each traversal method returns an
 * Iterable that makes a new iterator on every call, so the view can be walked more than once.
 */
package com.daltevex.udm.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractHierarchy<T> implements Hierarchy<T> {
    /**
     * Null means there are no listeners; every notify method checks for this first.
     */
    private transient List<HierarchyListener<T>> listeners;

    public void addHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners == null) {
            listeners = new ArrayList<HierarchyListener<T>>();
        }

        listeners.add(hierarchyListener);
    }

    public void removeHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners == null) {
            return;
        }

        listeners.remove(hierarchyListener);

        // Releasing the empty list keeps the rule that null means no listeners.
        if (listeners.isEmpty()) {
            listeners = null;
        }
    }

    protected void notifyHierarchyNodeInserted(T child, T parent, int index) {
        if (listeners != null) {
            for (HierarchyListener<T> listener : listeners) {
                // A separate event object is built for each listener.
                listener.hierarchyNodeInserted(new HierarchyEvent<T>(this, HierarchyEvent.Type.Inserted, child, parent, index));
            }
        }
    }

    protected void notifyHierarchyNodeChanged(T child, T parent, int index) {
        if (listeners != null) {
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeChanged(new HierarchyEvent<T>(this, HierarchyEvent.Type.Changed, child, parent, index));
            }
        }
    }

    protected void notifyHierarchyNodeRemoved(T child, T parent, int index) {
        if (listeners != null) {
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeRemoved(new HierarchyEvent<T>(this, HierarchyEvent.Type.Removed, child, parent, index));
            }
        }
    }

    protected void notifyHierarchyStructureChanged() {
        if (listeners != null) {
            for (HierarchyListener<T> listener : listeners) {
                // Structure-change events carry no child or parent and an index of -1.
                listener.hierarchyStructureChanged(new HierarchyEvent<T>(this, HierarchyEvent.Type.StructureChanged, null, null, -1));
            }
        }
    }

    public Iterable<T> preorderEnumeration(final T parent) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return new PreorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Visits the descendants of parent level by level; parent itself is not returned, because
     * BreadthFirstIterator starts from its child list.
     */
    public Iterable<T> breadthFirstIterator(final T parent) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return new BreadthFirstIterator<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Backed by PostorderEnumeration.
     */
    public Iterable<T> depthFirstIterator(final T parent) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return new PostorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * The no-argument traversal forms start from getRoot().
     */
    public Iterable<T> preorderEnumeration() {
        return preorderEnumeration(getRoot());
    }

    public Iterable<T> breadthFirstIterator() {
        return breadthFirstIterator(getRoot());
    }

    public Iterable<T> depthFirstIterator() {
        return depthFirstIterator(getRoot());
    }

    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Recurses upward through getParent, counting depth as it goes. It allocates the array once
     * the root or a null parent is reached, then fills it while unwinding. Example: for root R,
     * child A and grandchild B, getPathToRoot(B) reaches R at depth 3, allocates length 3, and
     * stores R at index 0, A at 1 and B at 2.
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        Object[] retNodes;
        /* Check for null, in case someone passed in a null node, or
        they passed in an element that isn't rooted at root. */
        if (aNode == null) {
            // A null at depth 0 means the caller passed null, and the result is null. A null
            // deeper down means the chain ended before the root, and the array is sized to the
            // nodes seen so far.
            if (depth == 0)
                return null;
            else
                retNodes = new Object[depth];
        } else {
            depth++;
            // The root is matched by reference (==), not by equals.
            if (aNode == getRoot())
                retNodes = new Object[depth];
            else
                retNodes = getPathToRoot(getParent(aNode), depth);
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }

}
