/*
 * Shows a dataset as a SwingX tree table whose tree is the observation hierarchy under
 * parentObservation. Its columns are the children of parentVariable. Tree methods delegate to the
 * observation hierarchy, and each cell asks its column's variable for its value on the node's
 * observation. The model is read-only and keeps no listeners, so views get no change events.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Variable;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.TreeTableModel;

/**
 * Adapter for UDM to TreeTableModel.
 */
public final class DatasetTreeTableModel<V extends Variable, O extends Observation> implements TreeTableModel {
    private final Dataset data;
    private final V parentVariable;
    private final O parentObservation;

    public DatasetTreeTableModel(Dataset data, V parentVariable, O parentObservation) {
        this.data = data;
        this.parentVariable = parentVariable;
        this.parentObservation = parentObservation;
    }

    public int getColumnCount() {
        return data.getVariableHierarchy().getChildCount(parentVariable);
    }

    public String getColumnName(int columnIndex) {
        return data.getVariableHierarchy().getChild(parentVariable, columnIndex).getName();
    }

    public Class<?> getColumnClass(int columnIndex) {
        // Column 0 reports TreeTableModel.class, which agrees with getHierarchicalColumn in
        // marking it as the tree column. Other columns report the class of the variable object.
        if (columnIndex==0) {
            return TreeTableModel.class;
        }
        return data.getVariableHierarchy().getChild(parentVariable, columnIndex).getClass();
    }

    /**
     * Column 0 draws the tree, as getColumnClass says.
     */
    public int getHierarchicalColumn() {
        return 0;
    }

    /**
     * The row arrives as a tree node, which here is an observation; column indexes parentVariable's
     * children.
     */
    public Object getValueAt(Object node, int column) {
        Observation observation = (Observation) node;
        return data.getVariableHierarchy().getChild(parentVariable, column).getValue(data, observation);
    }

    public boolean isCellEditable(Object node, int column) {
        return false;
    }

    public void setValueAt(Object value, Object node, int column) {}

    public Object getRoot() {
        // The root node is parentObservation itself, so its cells are computed like those of any
        // other observation.
        return parentObservation;
    }

    public Object getChild(Object parent, int index) {
        @SuppressWarnings("unchecked") O observation = (O) parent;
        return data.getObservationHierarchy().getChild(observation, index);
    }

    public int getChildCount(Object parent) {
        @SuppressWarnings("unchecked") O observation = (O) parent;
        return data.getObservationHierarchy().getChildCount(observation);
    }

    /**
     * Leaf status follows the observation hierarchy's child count: an observation with zero
     * children is a leaf.
     */
    public boolean isLeaf(Object node) {
        if (getChildCount(node)==0) {
            return true;
        } else {
            return false;
        }
    }

    public void valueForPathChanged(TreePath path, Object newValue) {}

    public int getIndexOfChild(Object parent, Object child) {
        return data.getObservationHierarchy().getIndexOfChild((O) parent, (O) child);
    }

    public void addTreeModelListener(TreeModelListener l) {}

    public void removeTreeModelListener(TreeModelListener l) {}
}
