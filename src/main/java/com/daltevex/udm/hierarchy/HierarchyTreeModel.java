/*
 * Adapts a Hierarchy to Swing's TreeModel. Queries for children, counts and indices cast their
 * Object arguments to T and go straight to the hierarchy. The constructor subscribes to the
 * hierarchy's events and turns each one into the matching TreeModelEvent for every registered
 * listener. Each event carries the path from the root down to the affected parent or node, which
 * getPathToRoot builds by walking getParent upward.
 */
package com.daltevex.udm.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model for hierarchies.
 */
public class HierarchyTreeModel<T> implements TreeModel {

    private final Hierarchy<T> hierarchy;
    private final List<TreeModelListener> listeners;

    public HierarchyTreeModel(final Hierarchy<T> hierarchy) {
        this.hierarchy = hierarchy;

        // Every hierarchy change is forwarded. Inserts and removals name the parent's path plus
        // the child and its index, node changes name the node's own path, and structure changes
        // name the root's path.
        hierarchy.addHierarchyListener(new HierarchyListener<T>() {
			public void hierarchyNodeInserted(HierarchyEvent<T> event) {
				notifyNodesAdded(event.getParent(), event.getIndex(), event.getChild());
			}

			public void hierarchyNodeChanged(HierarchyEvent<T> event) {
				notifyNodesChanged(event.getChild());
				valueForPathChanged(new TreePath(getPathToRoot(event.getChild())), event.getChild());
			}

			public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
				notifyNodesRemoved(event.getParent(), event.getIndex(), event.getChild());
			}

			public void hierarchyStructureChanged(HierarchyEvent<T> event) {
				notifyStructureChanged();
			}
		});
        listeners = new ArrayList<TreeModelListener>();
    }

    public Object getRoot() {
        return hierarchy.getRoot();
    }

    @SuppressWarnings({ "unchecked" })
	public T getChild(Object parent, int index) {
        return hierarchy.getChild((T) parent, index);
    }

    @SuppressWarnings({ "unchecked" })
	public int getChildCount(Object parent) {
        return hierarchy.getChildCount((T) parent);
    }

    @SuppressWarnings({ "unchecked" })
	public boolean isLeaf(Object node) {
        // A node is a leaf exactly when the hierarchy reports zero children for it.
        if (hierarchy.getChildCount((T) node) == 0) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings({ "unchecked" })
	public int getIndexOfChild(Object parent, Object child) {
        return hierarchy.getIndexOfChild((T) parent, (T) child);
    }

    @SuppressWarnings({ "unchecked" })
	public void valueForPathChanged(TreePath path, Object newValue) {
        final T node = (T) path.getLastPathComponent();
        notifyNodesChanged(node);
    }

    public void addTreeModelListener(TreeModelListener l) {
        this.listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        this.listeners.remove(l);
    }

    protected void notifyNodesAdded(T parent, int index, T child) {
        // Each event reports a single child, so the index and child arrays each hold one entry.
        final int[] indices = {index};
        final Object[] children = {child};
        final Object[] pathToRoot = getPathToRoot(parent);
        for(TreeModelListener l : listeners) {
        	l.treeNodesInserted(new TreeModelEvent(this, pathToRoot, indices, children));
        }
    }

    protected void notifyNodesChanged(T child) {
        for(TreeModelListener l : listeners) {
        	l.treeNodesChanged(new TreeModelEvent(this, getPathToRoot(child)));
        }
    }

    protected void notifyNodesRemoved(T parent, int index, T child) {
        final int[] indices = {index};
        final Object[] children = {child};
        for(TreeModelListener l : listeners) {
        	l.treeNodesRemoved(new TreeModelEvent(this, getPathToRoot(parent), indices, children));
        }
    }

    protected void notifyStructureChanged() {
        for(TreeModelListener l : listeners) {
        	l.treeStructureChanged(new TreeModelEvent(this, getPathToRoot((T)getRoot())));
        }
    }

    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * depth counts the nodes already visited below aNode. The array is allocated when the root is
     * reached, sized to that count, and each frame writes its node on the way back. For root R,
     * child A and grandchild B, (B,0) recurses to (A,1) and then (R,2). R makes an array of 3 and
     * fills slot 0, A fills slot 3-2=1, and B fills slot 3-1=2, giving [R, A, B].
     */
    protected Object[] getPathToRoot(T aNode, int depth) {
        Object[] retNodes;

        if (aNode == null) {
            // A null start node gives null. Running out of parents before meeting the root gives a
            // path that starts at the highest ancestor reached.
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        }
        else {
            depth++;
            // The root is recognised by identity, not by equals.
            if (aNode == getRoot())
                retNodes = new Object[depth];
            else
                retNodes = getPathToRoot(hierarchy.getParent(aNode),
                        depth);
            retNodes[retNodes.length - depth] = aNode;
        }

        return retNodes;
    }
}
