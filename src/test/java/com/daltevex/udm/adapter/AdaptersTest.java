/*
 * Tests the Swing model adapters over one SimpleData built in the instance initializer: the tree
 * models, the list, check-box and combo models rooted at Demographics, and the table and
 * tree-table models that read values through a SimpleDataset. Each model is hooked to one of the
 * two record overloads, which turn events into strings. The tests then change the hierarchies and
 * compare those strings, so the asserted lists also fix the order in which the adapters fire.
 * JUnit makes a new instance for each test, so every test starts from the same tree.
 */
package com.daltevex.udm.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.daltevex.udm.data.SimpleData;
import com.daltevex.udm.dataset.SimpleDataset;
import com.daltevex.udm.hierarchy.SimpleHierarchy;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.values.HashMapValues;
import com.daltevex.udm.variable.GroupVariable;
import com.daltevex.udm.variable.SimpleVariable;
import com.daltevex.udm.variable.StringVariable;
import com.daltevex.udm.variable.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

import org.jdesktop.swingx.treetable.TreeTableModel;
import org.junit.Test;

/**
 * Variables: Root -> Demographics (Age, Name). Observations: Root -> s1 (v1), s2.
 */
public class AdaptersTest {

    private final SimpleData data = new SimpleData();
    private final Variable root = data.getVariableHierarchy().getRoot();
    private final Variable demographics = new GroupVariable("Demographics");
    private final Variable<Integer> age = new SimpleVariable<Integer>(Integer.class, "Age");
    private final Variable<String> name = new StringVariable("Name");
    private final Observation observationRoot = data.getObservationHierarchy().getRoot();
    private final Observation s1 = new SimpleObservation("s1");
    private final Observation v1 = new SimpleObservation("v1");
    private final Observation s2 = new SimpleObservation("s2");
    /**
     * Field initializers run in textual order before the block below, so the dataset is made
     * before any variable or observation is added, yet the table tests read those values through
     * it.
     */
    private final SimpleDataset dataset = new SimpleDataset(data);

    {
        data.addVariable(root, demographics);
        data.addVariable(demographics, age);
        data.addVariable(demographics, name);
        data.addObservation(observationRoot, s1, values(20, "Ann"));
        // The null name means v1 gets only an Age value, 21, which the tree-table test reads back.
        data.addObservation(s1, v1, values(21, null));
        data.addObservation(observationRoot, s2, values(30, null));
    }

    /**
     * Only a non-null name is stored, so for v1 and s2 the Name value is absent rather than stored
     * as null.
     */
    private HashMapValues values(int ageValue, String nameValue) {
        final HashMapValues values = new HashMapValues();
        values.addValue(age, ageValue);
        if (nameValue != null) {
            values.addValue(name, nameValue);
        }
        return values;
    }

    @Test
    public void treeModelsFollowTheirHierarchy() {
        final ObservationTreeModel<Observation> observations = new ObservationTreeModel<Observation>(data.getObservationHierarchy());
        final List<String> observationEvents = record(observations);
        assertEquals(2, observations.getChildCount(observationRoot));
        assertEquals(1, observations.getIndexOfChild(observationRoot, s2));
        assertTrue(observations.isLeaf(v1));
        // v2 is the first child of s2, so the event path is Root to s2 with child index [0], and a
        // null value map is accepted.
        data.addObservation(s2, new SimpleObservation("v2"), null);
        assertEquals(Arrays.asList("inserted [Root, s2] [0]"), observationEvents);

        final VariableTreeModel<Variable> variables = new VariableTreeModel<Variable>(data.getVariableHierarchy());
        final List<String> variableEvents = record(variables);
        assertSame(name, variables.getChild(demographics, 1));
        final Variable weight = new SimpleVariable<Double>(Double.class, "Weight");
        // Weight lands at index 2 after Age and Name, and removing Age then reports index 0.
        data.addVariable(demographics, weight);
        ((SimpleHierarchy<Variable>) data.getVariableHierarchy()).removeChild(demographics, age);
        assertEquals(Arrays.asList("inserted [Root, Demographics] [2]", "removed [Root, Demographics] [0]"), variableEvents);
    }

    @Test
    public void listModelsListTheChildrenOfTheirRoot() {
        final DataListModel<Variable> list = new DataListModel<Variable>(demographics, data.getVariableHierarchy());
        final DataCheckBoxListModel<Variable> checkBoxes = new DataCheckBoxListModel<Variable>(demographics, data.getVariableHierarchy());
        final DataComboBoxModel<Variable> combo = new DataComboBoxModel<Variable>(demographics, data.getVariableHierarchy());
        final DataComboCheckBoxModel<Variable> comboCheckBoxes = new DataComboCheckBoxModel<Variable>(demographics, data.getVariableHierarchy());
        final List<String> listEvents = record(list);
        final List<String> comboEvents = record(combo);
        final List<String> comboCheckBoxEvents = record(comboCheckBoxes);

        assertEquals(2, list.getSize());
        assertSame(name, list.getElementAt(1));
        // Getting index 0 twice returns the same JCheckBox, so the model keeps one box per
        // element; its text is the variable's name and its "variable" client property is the
        // variable itself.
        final JCheckBox ageBox = (JCheckBox) checkBoxes.getElementAt(0);
        assertSame(ageBox, checkBoxes.getElementAt(0));
        assertEquals("Age", ageBox.getText());
        assertSame(age, ageBox.getClientProperty("variable"));

        combo.setSelectedItem(name);
        // Selecting the same item twice gives only one "changed" event in comboEvents.
        combo.setSelectedItem(name);
        assertSame(name, combo.getSelectedItem());
        // Selecting Name fires the first "changed" here, and ticking the Age box does not add an
        // event before "added 2".
        comboCheckBoxes.setSelectedItem(name);
        ((JCheckBox) comboCheckBoxes.getElementAt(0)).setSelected(true);

        data.addVariable(demographics, new SimpleVariable<Double>(Double.class, "Weight"));
        final Variable firstName = new StringVariable("First name");
        // First name goes under Name, one level below the children listed. The plain list and the
        // combo fire nothing for it, but the combo check-box model reports both its add and its
        // remove as "changed".
        data.addVariable(name, firstName);
        ((SimpleHierarchy<Variable>) data.getVariableHierarchy()).removeChild(name, firstName);
        ((SimpleHierarchy<Variable>) data.getVariableHierarchy()).removeChild(demographics, age);
        assertEquals(Arrays.asList("added 2", "removed 0"), listEvents);
        assertEquals(Arrays.asList("changed", "added 2", "removed 0"), comboEvents);
        assertEquals(Arrays.asList("changed", "added 2", "changed", "changed", "removed 0"), comboCheckBoxEvents);
        // Removing Age, whose box was ticked, leaves Name as the selected item.
        assertSame(name, comboCheckBoxes.getSelectedItem());
    }

    @Test
    public void tableModelsShowTheValuesOfTheChildVariables() {
        // Columns are the children of Demographics and rows are the children of the observation
        // root, so the table is 2 by 2, with s1 and s2 against Age and Name; v1 is not a row.
        final DatasetTableModel<Variable, Observation> table = new DatasetTableModel<Variable, Observation>(dataset, demographics, observationRoot);
        assertEquals(2, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        assertEquals("Name", table.getColumnName(1));
        assertEquals("Ann", table.getValueAt(0, 1));
        // Row 1 is s2 and column 0 is Age, giving 30; s2 never got a Name, so the next cell is
        // null.
        assertEquals(30, table.getValueAt(1, 0));
        assertNull(table.getValueAt(1, 1));

        final DatasetTreeTableModel<Variable, Observation> treeTable = new DatasetTreeTableModel<Variable, Observation>(dataset, demographics, observationRoot);
        // Column 0 is the hierarchical column and reports TreeTableModel as its class; getValueAt
        // takes a node rather than a row, so v1 in column 0 gives its age, 21.
        assertEquals(0, treeTable.getHierarchicalColumn());
        assertEquals(TreeTableModel.class, treeTable.getColumnClass(0));
        assertSame(observationRoot, treeTable.getRoot());
        assertSame(v1, treeTable.getChild(s1, 0));
        assertEquals(21, treeTable.getValueAt(v1, 0));
        assertTrue(treeTable.isLeaf(v1));
        assertEquals(1, treeTable.getIndexOfChild(observationRoot, s2));
    }

    /**
     * Each tree event becomes its kind, its tree path and, for inserts and removals, its child
     * indices, for example "inserted [Root, s2] [0]".
     */
    private static List<String> record(TreeModel model) {
        final List<String> events = new ArrayList<String>();
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                events.add("changed " + e.getTreePath());
            }

            public void treeNodesInserted(TreeModelEvent e) {
                events.add("inserted " + e.getTreePath() + " " + Arrays.toString(e.getChildIndices()));
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                events.add("removed " + e.getTreePath() + " " + Arrays.toString(e.getChildIndices()));
            }

            public void treeStructureChanged(TreeModelEvent e) {
                events.add("structure " + e.getTreePath());
            }
        });
        return events;
    }

    /**
     * Only index0 of each list event is kept, since each change here touches a single element.
     */
    private static List<String> record(DataListModel<Variable> model) {
        final List<String> events = new ArrayList<String>();
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
                events.add("added " + e.getIndex0());
            }

            public void intervalRemoved(ListDataEvent e) {
                events.add("removed " + e.getIndex0());
            }

            public void contentsChanged(ListDataEvent e) {
                events.add("changed");
            }
        });
        return events;
    }
}
