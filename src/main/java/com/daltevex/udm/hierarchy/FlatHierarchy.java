/*
 * Presents a SelectableHierarchy as two levels: the source's root, with every selected node that
 * passes the Condition as its direct child, in the source's preorder. The list is rebuilt from
 * scratch on each event from the source. After each rebuild this hierarchy fires a
 * structure-changed event to its own listeners. Queries about any parent other than the root
 * return empty results.
 */
package com.daltevex.udm.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlatHierarchy<T> extends AbstractHierarchy<T> {

    private final SelectableHierarchy<T> hierarchy;
    private final List<T> nodes;

    public FlatHierarchy(final SelectableHierarchy<T> hierarchy, final Condition<T> condition) {
        this.hierarchy = hierarchy;

        nodes = new ArrayList<T>();
        // This anonymous listener is never removed, so the source keeps this view reachable for as
        // long as the source itself is reachable.
        hierarchy.addHierarchyListener(new HierarchyListener<T>() {
            public void hierarchyNodeInserted(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }

            public void hierarchyNodeChanged(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }

            public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }

            public void hierarchyStructureChanged(HierarchyEvent<T> event) {
                updateNodes(hierarchy, condition);
            }
        });
        // No one can register on this instance before the constructor returns, so the event from
        // this first build reaches no listeners.
        updateNodes(hierarchy, condition);
    }

    /**
     * Rebuilds the whole list whatever node an event names. Example: if the preorder yields A, B
     * and C, and only A and C are selected and accepted, nodes becomes [A, C].
     */
    private void updateNodes(SelectableHierarchy<T> favorites, Condition<T> condition) {
        nodes.clear();
        for (T v : favorites.preorderEnumeration()) {
            if (favorites.isSelected(v) && condition.accept(v)) {
                nodes.add(v);
            }
        }

        notifyHierarchyStructureChanged();
    }

    public T getRoot() {
        return hierarchy.getRoot();
    }

    /**
     * Reports the root as the parent of every node, including nodes that are not in the list.
     */
    public T getParent(T child) {
        return hierarchy.getRoot();
    }

    /**
     * True for the root even when the list is empty, and false for every other node.
     */
    public boolean hasChild(T parent) {
        return hierarchy.getRoot().equals(parent);
    }

    public Iterable<T> getChildren(T parent) {
        if (hierarchy.getRoot().equals(parent)) {
            // Returns the live internal list, which each rebuild clears and refills in place.
            return nodes;
        } else {
            return Collections.emptyList();    
        }
    }

    public List<T> getChildList(T parent) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes;
        } else {
            return Collections.emptyList();
        }
    }

    public T getChild(T parent, int index) {
        if (hierarchy.getRoot().equals(parent)) {
            // An index out of range throws IndexOutOfBoundsException from the list.
            return nodes.get(index);
        } else {
            return null;
        }
    }

    public int getChildCount(T parent) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes.size();
        } else {
            return 0;
        }
    }

    public int getIndexOfChild(T parent, T child) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes.indexOf(child);
        } else {
            return -1;
        }
    }

    public boolean containsChild(T parent, T child) {
        if (hierarchy.getRoot().equals(parent)) {
            return nodes.contains(child);
        } else {
            return false;
        }
    }

    /**
     * Ignores the parent, since every listed node is a child of the root.
     */
    public boolean containsChild(T child) {
        return nodes.contains(child);
    }
}
