/*
 * Presents the direct children of one root variable as a Swing list, reading size and elements
 * live from the hierarchy. A listener registered in the constructor turns hierarchy events into
 * list events. Insertions and removals under root become single-row interval events, and any node
 * or structure change becomes a contents-changed event. Subclasses override the protected notify
 * methods to act before events reach list listeners.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.hierarchy.HierarchyEvent;
import com.daltevex.udm.hierarchy.HierarchyListener;
import com.daltevex.udm.variable.Variable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Adapter for UDM to generic list model.
 */
public class DataListModel<V extends Variable> implements ListModel {
    private final Hierarchy<V> variables;
    private final V root;
    private final List<ListDataListener> listeners;

    public DataListModel(final V root, Hierarchy<V> variables) {
        this.root = root;
        this.variables = variables;

        // Insertions and removals are forwarded only for children of root, the listed rows, with
        // the event's index passed on as it is.
        variables.addHierarchyListener(new HierarchyListener<V>() {
            public void hierarchyNodeInserted(HierarchyEvent<V> event) {
                if (root.equals(event.getParent())) {
                    notifyIntervalAdded(event.getIndex());
                }
            }

            // No parent check is made here, so a change anywhere in the hierarchy flags the list.
            public void hierarchyNodeChanged(HierarchyEvent<V> event) {
                notifyContentsChanged();
            }

            public void hierarchyNodeRemoved(HierarchyEvent<V> event) {
                if (root.equals(event.getParent())) {
                    notifyIntervalRemoved(event.getChild(), event.getIndex());
                }
            }

            public void hierarchyStructureChanged(HierarchyEvent<V> event) {
                notifyContentsChanged();
            }
        });

        listeners = new ArrayList<ListDataListener>();
    }

    public int getSize() {
        return variables.getChildCount(root);
    }

    public Object getElementAt(int index) {
        return variables.getChild(root, index);
    }

    public void addListDataListener(ListDataListener l) {
        listeners.add(l);
    }

    public void removeListDataListener(ListDataListener l) {
        listeners.remove(l);
    }

    /**
     * Each event covers one row, with index0 and index1 both equal to the index the hierarchy
     * reported.
     */
    protected void notifyIntervalAdded(int index) {
        for (ListDataListener l : listeners) {
            l.intervalAdded(new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index, index));
        }
    }

    /**
     * The base class ignores the variable argument; it is passed so that overrides can inspect the
     * removed child before the row is reported.
     */
    protected void notifyIntervalRemoved(V variable, int index) {
        for (ListDataListener l : listeners) {
            l.intervalRemoved(new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index, index));
        }
    }

    /**
     * The range 0 to 0 is sent whatever the list size, so listeners get no hint of which rows
     * changed.
     */
    protected void notifyContentsChanged() {
        for (ListDataListener l : listeners) {
            l.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, 0));
        }
    }
}
