/*
 * Combines the check-box list with a combo-box selection. When a root child that already has a
 * check box is removed, the selection is briefly routed through that variable before the row
 * removal is reported.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.variable.Variable;

import javax.swing.ComboBoxModel;
import javax.swing.JCheckBox;

/**
 * Adapter for UDM to a combo-box with check-boxes for each variable.
 */
public class DataComboCheckBoxModel<V extends Variable> extends DataCheckBoxListModel<V> implements ComboBoxModel {

    private Object selected;

    public DataComboCheckBoxModel(V root, Hierarchy<V> variables) {
        super(root, variables);
    }

    public void setSelectedItem(Object anItem) {
        if (selected != anItem) {
            selected = anItem;
            notifyContentsChanged();
        }
    }

    public Object getSelectedItem() {
        return selected;
    }

    @Override
    protected void notifyIntervalRemoved(V variable, int index) {
        // If the removed box is checked, the selection moves to the removed variable and then back
        // to the saved item, firing two contents-changed events. Otherwise, restoring the same
        // item fires nothing.
        if (map.containsKey(variable)) {
            Object selected = this.selected;
            JCheckBox checkBox = map.get(variable);
            if (checkBox.isSelected()) {
                setSelectedItem(variable);
            }
            setSelectedItem(selected);
        }
        super.notifyIntervalRemoved(variable, index);
    }
}
