/*
 * Shows each listed variable as a JCheckBox. A box is created the first time its variable is
 * requested and reused after that, so its checked state lasts between calls to getElementAt.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.variable.Variable;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;

/**
 * Adapter for UDM converting an UDM hierarchy of
 * {@link Variable} objects into a {@link javax.swing.ListModel} that returns
 * {@link javax.swing.JCheckBox} objects.
 */
public class DataCheckBoxListModel<V extends Variable> extends DataListModel<V> {

    /**
     * Keyed by variable through equals and hashCode. DataComboCheckBoxModel reads this map to find
     * a removed variable's box.
     */
    protected final Map<V, JCheckBox> map = new HashMap<V, JCheckBox>();

    public DataCheckBoxListModel(V root, Hierarchy<V> variables) {
        super(root, variables);
    }

    @Override
    public Object getElementAt(int index) {
        return getCheckBox((V) super.getElementAt(index));
    }

    public JCheckBox getCheckBox(Object element) {
        V v = (V)element;
        if (map.containsKey(v)) {
            return map.get(v);
        } else {
            // The label is taken from toString once, when the box is created. The "variable"
            // client property lets a handler get from a box back to its variable.
            JCheckBox checkBox = new JCheckBox(v.toString());
            checkBox.putClientProperty("variable", v);
            map.put(v, checkBox);
            return checkBox;
        }
    }
}
