/*
 * Exposes a variable hierarchy as a Swing TreeModel rooted at a chosen variable, by default the
 * hierarchy's own root. A listener added in the constructor converts each insertion, change,
 * removal and structure change into the matching TreeModelEvent. Each event path is built by
 * getPathToRoot, which walks parents up to root. Tree queries go straight to the hierarchy, so the
 * model keeps no copy of the nodes.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.hierarchy.HierarchyEvent;
import com.daltevex.udm.hierarchy.HierarchyListener;
import com.daltevex.udm.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Adapter for UDM to JTree TreeModel.
 */
public class VariableTreeModel<V extends Variable> implements TreeModel {
    private final Hierarchy<V> variables;
    private final V root;
    private final List<TreeModelListener> listeners;

    public VariableTreeModel(final Hierarchy<V> variables) {
        this(variables.getRoot(), variables);
    }

    public VariableTreeModel(final V root, final Hierarchy<V> variables) {
        this.root = root;
        this.variables = variables;

        // Unlike DataListModel, events are forwarded at every depth, because a tree shows all
        // levels. The event's parent supplies the path, and its index and child give the changed
        // position.
        variables.addHierarchyListener(new HierarchyListener<V>() {
            public void hierarchyNodeInserted(HierarchyEvent<V> event) {
                notifyNodesAdded(event.getParent(), event.getIndex(), event.getChild());
            }

            public void hierarchyNodeChanged(HierarchyEvent<V> event) {
                notifyNodesChanged(event.getChild());
            }

            public void hierarchyNodeRemoved(HierarchyEvent<V> event) {
                notifyNodesRemoved(event.getParent(), event.getIndex(), event.getChild());
            }

            public void hierarchyStructureChanged(HierarchyEvent<V> event) {
                notifyStructureChanged();
            }
        });

        listeners = new ArrayList<TreeModelListener>();
    }

    public Hierarchy<V> getVariables() {
        return variables;
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        // Casting to the raw Hierarchy lets the Object arguments be passed as Variable without a
        // cast to V.
        return ((Hierarchy) variables).getChild((Variable) parent, index);
    }

    public int getChildCount(Object parent) {
        return ((Hierarchy) variables).getChildCount((Variable) parent);
    }

    public boolean isLeaf(Object node) {
        if (((Hierarchy) variables).getChildCount((Variable) node)==0) {
            return true;
        } else {
            return false;
        }
    }

    public void valueForPathChanged(TreePath path, Object newValue) {}

    public int getIndexOfChild(Object parent, Object child) {
        return ((Hierarchy) variables).getIndexOfChild((Variable) parent, (Variable) child);
    }

    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(l);
    }

    protected void notifyNodesAdded(V parent, int index, V child) {
        // One-element arrays describe the single child the hierarchy reported, at its index under
        // parent.
        int[] indices = {index};
        Object[] children = {child};

        for (TreeModelListener l : listeners) {
            l.treeNodesInserted(new TreeModelEvent(this, getPathToRoot(parent), indices, children));
        }
    }

    protected void notifyNodesChanged(V child) {
        for (TreeModelListener l : listeners) {
            l.treeNodesChanged(new TreeModelEvent(this, getPathToRoot(child)));
        }
    }

    protected void notifyNodesRemoved(V parent, int index, V child) {
        int[] indices = {index};
        Object[] children = {child};

        for (TreeModelListener l : listeners) {
            l.treeNodesRemoved(new TreeModelEvent(this, getPathToRoot(parent), indices, children));
        }
    }

    protected void notifyStructureChanged() {
        for (TreeModelListener l : listeners) {
            // The path holds only root, so the whole subtree from root is reported as changed.
            Object[] path = {getRoot()};
            l.treeStructureChanged(new TreeModelEvent(this, path));
        }
    }

    public Object[] getPathToRoot(V aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Recurses up through getParent, counting depth on the way up, and allocates the array once
     * root is met. The array is then filled from the top as the calls return. For root R, child A
     * and grandchild B, getPathToRoot(B) reaches R at depth 3 and allocates three slots, storing R
     * at 0, A at 1 and B at 2. Root is matched by reference. If the parent chain ends in null
     * before root, the array is sized by the nodes seen and has no root entry.
     */
    protected Object[] getPathToRoot(V aNode, int depth) {
        Object[] retNodes;
	    /* Check for null, in case someone passed in a null node, or
	       they passed in an element that isn't rooted at root. */
        if (aNode == null) {
            if (depth == 0) {
                return null;
            } else {
                retNodes = new Object[depth];
            }
        } else {
            depth++;
            if (aNode == root) {
                retNodes = new Object[depth];
            } else {
                retNodes = getPathToRoot(variables.getParent(aNode), depth);
            }
            retNodes[retNodes.length - depth] = aNode;
        }
        return retNodes;
    }
}
