/*
 * Adds a set of selected nodes to a ProxyHierarchy whose condition accepts every node. The
 * mutation operations change only that set and announce the change: selecting a node that has a
 * parent is sent as an insert, deselecting it as a removal, and a parentless node as a structure
 * change. The root starts selected, and the second constructor also selects each node reached by
 * the given hierarchy's depth-first iteration from its root.
 */
package com.daltevex.udm.hierarchy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class SelectableHierarchy<T> extends ProxyHierarchy<T> implements MutableHierarchy<T> {

    private final Set<T> selected;

    public SelectableHierarchy(Hierarchy<T> hierarchy) {
        super(hierarchy, new Condition<T>() {
			public boolean accept(T node) {
				return true;
			}
		});

        this.selected = new HashSet<T>();
        this.setSelected(hierarchy.getRoot(), true);
    }

    public SelectableHierarchy(Hierarchy<T> hierarchy, Hierarchy<T> selected) {
        this(hierarchy);
        if (selected != null) {
            for (T node : selected.depthFirstIterator(selected.getRoot())) {
                setSelected(node, true);
            }
        }
    }

    public void setSelected(T node, boolean selected) {
        // Setting a node to its current state does nothing and sends no event.
        if (isSelected(node) != selected) {
            // Selection changed.
            if (selected) {
                this.selected.add(node);
            } else {
                this.selected.remove(node);
            }

            T parent = getParent(node);
            if (parent != null) {
                if (selected) {
                    notifyHierarchyNodeInserted(node, parent, getIndexOfChild(parent, node));
                } else {
                    notifyHierarchyNodeRemoved(node, parent, getIndexOfChild(parent, node));
                }    
            } else {
                notifyHierarchyStructureChanged();
            }
            
        }
    }

    public boolean isSelected(T node) {
        return selected.contains(node);
    }

    public void addChild(T parent, T child) {
        // The parent and index arguments are ignored; only the child's selection changes.
        setSelected(child, true);
    }

    public void insertChild(T parent, int index, T child) {
        setSelected(child, true);
    }

    public void removeChild(T parent, T child) {
        setSelected(child, false);
    }

    public void removeAll() {
        // Iterates a copy because each setSelected call removes from the set being walked.
        for (T node : new ArrayList<T>(selected)) {
            setSelected(node, false);
        }
    }

}
