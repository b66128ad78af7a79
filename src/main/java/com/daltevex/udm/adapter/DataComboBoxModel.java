/*
 * Adds a single selection to DataListModel so the list can back a combo box. A change of
 * selection, judged by reference, fires a contents-changed event to the list's listeners.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.variable.Variable;

import javax.swing.ComboBoxModel;

/**
 * Adapter for UDM to ComboBoxModel.
 */
public class DataComboBoxModel<V extends Variable> extends DataListModel<V> implements ComboBoxModel {
    private Object selected;

    public DataComboBoxModel(V root, Hierarchy<V> variables) {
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
}
