package com.daltevex.udm.test;

import com.daltevex.udm.adapter.DatasetTreeTableModel;
import com.daltevex.udm.data.SimpleData;
import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.dataset.SimpleDataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.values.HashMapValues;
import com.daltevex.udm.variable.SimpleVariable;
import com.daltevex.udm.variable.Variable;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.jdesktop.swingx.JXFrame;
import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTreeTable;

/**
 * This tests shows how to build a dataset.
 */
public class BasicTest {

    /**
     * Builds a small variable hierarchy and two subjects aged 20 and 30, then shows them in a tree
     * table rooted at Demographics.
     */
    public static void main(String[] args) {
        /* Create a new data model. */
        final SimpleData data = new SimpleData();

        /* We get the root. */
        final Variable rootVariable = data.getVariableHierarchy().getRoot();

        /* A new variable needs a container. We create a new domain "Demographics" with an age. */
        final Variable<String> demographics = new SimpleVariable<String>(String.class, "Demographics");
        // Both top-level variables hang under the root, but only demographics is passed to the
        // tree table below.
        final Variable<String> timeSeries = new SimpleVariable<String>(String.class, "Time Series");
        final Variable<Integer> age = new SimpleVariable<Integer>(Integer.class, "Age");

        data.addVariable(rootVariable, demographics);
        data.addVariable(rootVariable, timeSeries);
        // Each parent is added before its child, so age is attached to a variable that is already
        // in the hierarchy.
        data.addVariable(demographics, age);

        /* Let us add a subject and an observation. First, we access the root. */
        final Observation rootObservation = data.getObservationHierarchy().getRoot();

        /* Create two subjects. */
        final Observation subject1 = new SimpleObservation("Subject 1");
        final Observation subject2 = new SimpleObservation("Subject 2");

        /* Add some data. */
        HashMapValues subject1Values = new HashMapValues();
        HashMapValues subject2Values = new HashMapValues();
        // The same age instance that is registered in the hierarchy serves as the key for both
        // subjects.
        subject1Values.addValue(age, 20);
        subject2Values.addValue(age, 30);

        /* Add subjects and values to data. */
        data.addObservation(rootObservation, subject1, subject1Values);
        // Each subject becomes a direct child of the root observation and carries its own values.
        data.addObservation(rootObservation, subject2, subject2Values);

        /* Get dataset. */
        final Dataset dataset = new SimpleDataset(data);

        /* Initialize the tree table model and associate to tree table. */
        final JXTreeTable treeTable = new JXTreeTable(new DatasetTreeTableModel(dataset, demographics, rootObservation));

        /* Show everything. */
        final JXFrame frame = new JXFrame("Test");
        // Closing the window ends the whole JVM.
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(800, 600);
        final JTabbedPane tabbedPane = new JTabbedPane();
        Container container = frame.getContentPane();
        container.setLayout(new BorderLayout());
        JXStatusBar statusBar = new JXStatusBar();
        JLabel statusLabel = new JLabel("Ready");
        JXStatusBar.Constraint c1 = new JXStatusBar.Constraint();
        // The status label gets a fixed 100-pixel width, and the progress bar fills the rest.
        c1.setFixedWidth(100);
        statusBar.add(statusLabel, c1);
        JXStatusBar.Constraint c2 = new JXStatusBar.Constraint(JXStatusBar.Constraint.ResizeBehavior.FILL);
        final JProgressBar progressBar = new JProgressBar();
        statusBar.add(progressBar, c2);
        container.add(tabbedPane, BorderLayout.CENTER);
        container.add(statusBar, BorderLayout.SOUTH);
        // The frame is shown before the tab is added, so the tabbed pane is briefly empty.
        frame.setVisible(true);
        tabbedPane.add("Observation Tree Table", new JScrollPane(treeTable));
    }
}
