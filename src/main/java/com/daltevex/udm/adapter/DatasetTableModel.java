/*
 * Shows a dataset as a read-only table. Rows are the children of parentObservation in the
 * observation hierarchy, and columns are the children of parentVariable in the variable hierarchy.
 * Each cell asks its column's variable for its value on the row's observation. Every call re-reads
 * the hierarchies, and listener registration stores nothing, so no change events are sent.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Variable;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Adapter for UDM to TableModel.
 */
public final class DatasetTableModel<V extends Variable, O extends Observation> implements TableModel {
    private final Dataset data;
    private final V parentVariable;
    private final O parentObservation;

    public DatasetTableModel(Dataset data, V parentVariable, O parentObservation) {
        this.data = data;
        this.parentVariable = parentVariable;
        this.parentObservation = parentObservation;
    }

    public int getRowCount() {
        return data.getObservationHierarchy().getChildCount(parentObservation);
    }

    public int getColumnCount() {
        return data.getVariableHierarchy().getChildCount(parentVariable);
    }

    public String getColumnName(int columnIndex) {
        return data.getVariableHierarchy().getChild(parentVariable, columnIndex).getName();
    }

    public Class<?> getColumnClass(int columnIndex) {
        // This is the class of the variable object in that column, not the class of the cell
        // values.
        return data.getVariableHierarchy().getChild(parentVariable, columnIndex).getClass();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Both lookups run for each cell. For example, row 2, column 1 gives child 1 of
        // parentVariable evaluated on child 2 of parentObservation.
        Observation observation = data.getObservationHierarchy().getChild(parentObservation, rowIndex);
        return data.getVariableHierarchy().getChild(parentVariable, columnIndex).getValue(data, observation);
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {}

    public void addTableModelListener(TableModelListener l) {}

    public void removeTableModelListener(TableModelListener l) {}
}
