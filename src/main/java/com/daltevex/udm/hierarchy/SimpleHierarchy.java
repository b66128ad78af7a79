/*
 * Stores a hierarchy in two Trove hash maps kept in step: parentChildren maps a parent to its
 * ordered child list, and childParent maps each child to its parent. The root is fixed at
 * construction and has no parent entry. Every mutation updates both maps before firing its event,
 * so listeners already see the new state. The copy constructor fills the maps by replaying the
 * source tree through addChild.
 */
package com.daltevex.udm.hierarchy;

import gnu.trove.THashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Simple Hierarchy implementation.
 */
public final class SimpleHierarchy<T> extends AbstractHierarchy<T> implements MutableHierarchy<T>, Cloneable {

    private final T root;
    private final Map<T, List<T>> parentChildren;
    private final Map<T, T> childParent;

    public SimpleHierarchy(Hierarchy<T> hierarchy) {
        this(hierarchy.getRoot());
        copyFrom(hierarchy);
    }

    public SimpleHierarchy(T root) {
        this.root = root;
        parentChildren = new THashMap<T, List<T>>();
        childParent = new THashMap<T, T>();
    }

    public T getRoot() {
        return root;
    }

    public T getParent(T child) {
        return childParent.get(child);
    }

    public boolean hasChild(T parent) {
        // A key is added with a node's first child and removed when removeChild empties its list,
        // so a present key normally means the node has children.
        return parentChildren.containsKey(parent);
    }

    public Iterable<T> getChildren(T parent){
        return getChildList(parent);
    }

    public T getChild(T parent, int index) {
        return getChildList(parent).get(index);
    }

    public int getChildCount(T parent) {
        return getChildList(parent).size();
    }

    public int getIndexOfChild(T parent, T child) {
        return getChildList(parent).indexOf(child);
    }

    public boolean containsChild(T parent, T child) {
        return getChildList(parent).contains(child);
    }

    public boolean containsChild(T child) {
        return this.childParent.containsKey(child);
    }

    public List<T> getChildList(T parent) {
        if (parentChildren.containsKey(parent)) {
            // The stored list itself is returned, not a copy, so changes made through it bypass
            // childParent and fire no events. Childless nodes get an immutable empty list.
            return parentChildren.get(parent);
        }
        return Collections.<T>emptyList();
    }

    public void addChild(T parent, T child) {
        // The guard rejects a child that already has children of its own or a parent.
        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            final List<T> list;
            if (!parentChildren.containsKey(parent)) {
                list = new ArrayList<T>();
                parentChildren.put(parent, list);
            } else {
                list = parentChildren.get(parent);
            }

            list.add(child);
            childParent.put(child, parent);
            // The child was appended, so its index is the last position; a parent that already had
            // two children gives index 2.
            final int index = list.size() - 1;

            notifyHierarchyNodeInserted(child, parent, index);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    public void insertChild(T parent, int index, T child) {
        // This assertion checks childParent, and the runtime guard below checks it as well as
        // parentChildren, so assertions disabled still refuse a node that is already there.
        assert !containsChild(child) : ("Child already exist " + child);

        if (!parentChildren.containsKey(child) && !childParent.containsKey(child)) {
            final List<T> list;
            if (!parentChildren.containsKey(parent)) {
                list = new ArrayList<T>();
                parentChildren.put(parent, list);
            } else {
                list = parentChildren.get(parent);
            }

            // Later siblings shift one place to the right, and index must lie between 0 and the
            // list's current size.
            list.add(index, child);
            childParent.put(child, parent);

            notifyHierarchyNodeInserted(child, parent, index);
        } else {
            throw new IllegalArgumentException("Child " + child + " already exists");
        }
    }

    public void removeAll() {
        parentChildren.clear();
        childParent.clear();
        // The root field is kept, so afterwards the hierarchy holds only its root.
        notifyHierarchyStructureChanged();
    }

    public void removeChild(T parent, T child) {
        // Only leaves can be removed; a node that still has a child list is rejected.
        if (!parentChildren.containsKey(child)) {
            if (childParent.containsKey(child)) {
                childParent.remove(child);
            }

            // The index is read before removal because indexOf would give -1 once the child is
            // gone, and the event needs the child's old position.
            final int index = getIndexOfChild(parent, child);
            final List<T> list = parentChildren.get(parent);
            list.remove(child);
            // Dropping the emptied list keeps hasChild false for a parent whose last child has
            // left.
            if (list.isEmpty()) {
                parentChildren.remove(parent);
            }

            notifyHierarchyNodeRemoved(child, parent, index);
        } else {
            throw new IllegalArgumentException("Child " + child + " contains children");
        }
    }

    private void copyFrom(Hierarchy<T> source) {
        recursiveCopyFrom(source, source.getRoot());
    }

    /**
     * Each parent is added before its children, so every child passes the addChild guard because
     * it has no children and no parent yet in the copy.
     */
    private void recursiveCopyFrom(Hierarchy<T> source, T parent) {
        for (T child: source.getChildren(parent)) {
            addChild(parent, child);
            // Recursion stops at nodes the source reports as childless.
            if (source.hasChild(child)) {
            	recursiveCopyFrom(source, child);
            }
        }
    }

}
