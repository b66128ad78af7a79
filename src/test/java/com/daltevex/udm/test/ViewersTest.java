/*
 * Launches the two viewer programs as a user would and checks what their windows show, then drives
 * the viewer's loaders directly. The first test runs BasicTest.main and reads its tree table on
 * the event thread. The second test zips the sample directory and opens a TestData viewer on it.
 * It checks the four tabs and their tree and tree-table models, then feeds sample files and inline
 * XML to the load methods on a fresh SimpleData. shownFrame and find locate the window and
 * component. closeWindows disposes every frame after each test so the next test's shownFrame
 * cannot pick up a leftover window.
 */
package com.daltevex.udm.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.daltevex.udm.data.SimpleData;
import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.sdtm.DomainVariable;
import com.daltevex.udm.variable.Variable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.JXTreeTable;
import org.junit.Rule;
import org.junit.After;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the viewers as a user would; needs a display (the README runs the tests under xvfb-run).
 */
public class ViewersTest {

    /**
     * Relative to the working directory; tabulator.xml, dm.xml, vs.xml, S02.txt and S03.txt are
     * read from it, and listFiles returns null if it is not a directory, which makes the zip loop
     * throw.
     */
    private static final File SAMPLE = new File("sample");

    /**
     * JUnit gives each test a fresh directory and deletes it afterwards; it holds the generated
     * archive.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * getFrames also returns hidden and already closed frames, so everything is disposed, not just
     * the shown window.
     */
    @After
    public void closeWindows() {
        for (final Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    @Test
    public void basicTestListsTheAgesInItsTreeTable() throws Exception {
        // main must have made its frame visible by the time it returns, otherwise shownFrame fails
        // with "no window is shown".
        BasicTest.main(new String[0]);
        final JXTreeTable treeTable = find(shownFrame(), JXTreeTable.class);
        final Object[] cells = new Object[3];
        // Swing components are read on the event dispatch thread; invokeAndWait blocks until run
        // finishes, and the array carries the values out because the anonymous class can only
        // capture final locals.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                cells[0] = treeTable.getColumnName(0);
                cells[1] = treeTable.getValueAt(0, 0);
                cells[2] = treeTable.getValueAt(1, 0);
            }
        });
        assertEquals("Age", cells[0]);
        // The int literals box to Integer, so the ages must come back as Integer; a Double 20.0
        // would not be equal.
        assertEquals(20, cells[1]);
        assertEquals(30, cells[2]);
    }

    @Test
    public void testDataShowsTheSampleArchiveInFourTabs() throws Exception {
        final File archive = folder.newFile("sample.zip");
        final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        // A "series/" directory entry goes first, then every file of SAMPLE at the archive's top
        // level under its bare name.
        zip.putNextEntry(new ZipEntry("series/"));
        for (final File file : SAMPLE.listFiles()) {
            zip.putNextEntry(new ZipEntry(file.getName()));
            zip.write(Files.readAllBytes(file.toPath()));
        }
        // Closing writes the zip's central directory, which must exist before TestData opens the
        // archive.
        zip.close();

        final TestData viewer = new TestData(archive);
        final JTabbedPane tabs = find(shownFrame(), JTabbedPane.class);
        final List<String> titles = new ArrayList<String>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleAt(i));
        }
        // The order matters: view() below picks tabs by position 0, 1 and 3.
        assertEquals(Arrays.asList("Variable Tree", "Observation Tree", "Observation Table", "Observation Tree Table"), titles);

        // The variable tree's root holds DM, VS and TS, and its third child (index 2, TS) holds
        // SUBJECT, TIME and HR; the strings rely on each node's toString giving its name.
        final TreeModel variables = ((JXTree) view(tabs, 0)).getModel();
        assertEquals("[DM, VS, TS]", children(variables, variables.getRoot()).toString());
        assertEquals("[SUBJECT, TIME, HR]", children(variables, variables.getChild(variables.getRoot(), 2)).toString());

        // The observation root's first child is the study, whose children are the subjects; S02
        // has three children and its third child has three of its own.
        final TreeModel observations = ((JXTree) view(tabs, 1)).getModel();
        final Object study = observations.getChild(observations.getRoot(), 0);
        assertEquals("[S01, S02, S03]", children(observations, study).toString());
        final Object s02 = observations.getChild(study, 1);
        assertEquals(3, observations.getChildCount(s02));
        assertEquals(3, observations.getChildCount(observations.getChild(s02, 2)));

        final JXTreeTable treeTable = (JXTreeTable) view(tabs, 3);
        // The node comes from the tab-1 tree model but is passed to the tab-3 tree-table model, so
        // both views must share node objects; S01's first child has an Age of Double 34.0 in
        // column 1.
        final Object s01Demographics = observations.getChild(observations.getChild(study, 0), 0);
        assertEquals("Age", treeTable.getTreeTableModel().getColumnName(1));
        assertEquals(34.0, treeTable.getTreeTableModel().getValueAt(s01Demographics, 1));

        // From here the loaders run against a new SimpleData; variableIds and subjectIds are
        // shared across every call, so metadata is loaded before datasets and datasets before time
        // series.
        final SimpleData data = new SimpleData();
        final Map<String, Variable> variableIds = new HashMap<String, Variable>();
        final Map<String, Observation> subjectIds = new HashMap<String, Observation>();
        final Hierarchy<Variable> variableHierarchy = data.getVariableHierarchy();
        final Hierarchy<Observation> observationHierarchy = data.getObservationHierarchy();
        viewer.loadMetaData(new FileInputStream(new File(SAMPLE, "tabulator.xml")), data, variableIds);
        final Observation studyObservation = observationHierarchy.getRoot();
        viewer.loadDataset(new FileInputStream(new File(SAMPLE, "dm.xml")), data, variableIds, studyObservation, subjectIds);
        viewer.loadDataset(new FileInputStream(new File(SAMPLE, "vs.xml")), data, variableIds, studyObservation, subjectIds);
        // TS is added by hand as a third root variable after DM and VS, so later lookups find TIME
        // and HR as its children 1 and 2.
        final Variable ts = new DomainVariable("TS", "Time series");
        data.addVariable(variableHierarchy.getRoot(), ts);
        viewer.loadTimeseries(new FileInputStream(new File(SAMPLE, "S02.txt")), data, ts, studyObservation, subjectIds);
        viewer.loadTimeseries(new FileInputStream(new File(SAMPLE, "S03.txt")), data, ts, studyObservation, subjectIds);

        // S02's first child is its demographics row: AGE reads as 51.0, while SEX, absent from
        // that row, reads as null.
        final Observation s02Row = observationHierarchy.getChild(observationHierarchy.getChild(studyObservation, 1), 0);
        assertEquals(51.0, data.getValue(s02Row, variableIds.get("AGE")));
        assertNull(data.getValue(s02Row, variableIds.get("SEX")));
        // S01's second child is its vitals row; VSSTRESN comes back as a Double and VSDTC stays
        // the raw date-time string.
        final Observation s01Vitals = observationHierarchy.getChild(observationHierarchy.getChild(studyObservation, 0), 1);
        assertEquals(68.5, data.getValue(s01Vitals, variableIds.get("VSSTRESN")));
        assertEquals("2006-03-15T08:30:00", data.getValue(s01Vitals, variableIds.get("VSDTC")));

        final Observation s03 = observationHierarchy.getChild(studyObservation, 2);
        assertEquals("S03", s03.getName());
        // S03 ends up with one child, its series node, which holds two rows; row 1 has TIME 60.0
        // and HR 66.0.
        assertEquals(1, observationHierarchy.getChildCount(s03));
        final Observation s03Series = observationHierarchy.getChild(s03, 0);
        final Variable time = variableHierarchy.getChild(ts, 1);
        final Variable heartRate = variableHierarchy.getChild(ts, 2);
        assertEquals(2, observationHierarchy.getChildCount(s03Series));
        assertEquals(60.0, data.getValue(observationHierarchy.getChild(s03Series, 1), time));
        assertEquals(66.0, data.getValue(observationHierarchy.getChild(s03Series, 1), heartRate));
        // For S02 the series is the third child (index 2), after its two dataset rows.
        final Observation s02Series = observationHierarchy.getChild(observationHierarchy.getChild(studyObservation, 1), 2);
        assertEquals(75.5, data.getValue(observationHierarchy.getChild(s02Series, 1), heartRate));

        // This inline group has one item, a boolean with Role 'Record'; the test expects that item
        // not to be registered, and the new group to appear as root child 3 with no children.
        viewer.loadMetaData(xml("<ODM><Study OID='X'><MetaDataVersion><ItemGroupDef OID='LB'><ItemRef ItemOID='LBFL' Role='Record'/>"
                + "</ItemGroupDef><ItemDef OID='LBFL' DataType='boolean'/></MetaDataVersion></Study></ODM>"), data, variableIds);
        assertFalse(variableIds.containsKey("LBFL"));
        assertEquals(0, variableHierarchy.getChildCount(variableHierarchy.getChild(variableHierarchy.getRoot(), 3)));
        // The first row names a new subject S09 with AGE 40; the test expects S09 appended as the
        // study's fourth child, its row holding AGE as Double 40.0.
        viewer.loadDataset(xml("<ItemGroupData><Row><Field ItemOID='USUBJID' Value='S09'/><Field ItemOID='AGE' Value='40'/></Row>"
                + "<Row><Field ItemOID='AGE' Value='41'/></Row></ItemGroupData>"), data, variableIds, studyObservation, subjectIds);
        assertEquals(4, observationHierarchy.getChildCount(studyObservation));
        final Observation s09 = observationHierarchy.getChild(studyObservation, 3);
        assertEquals("S09", s09.getName());
        assertEquals(40.0, data.getValue(observationHierarchy.getChild(s09, 0), variableIds.get("AGE")));
    }

    private static InputStream xml(String text) {
        // Encodes the text as UTF-8 bytes so the loaders can read it like a file stream.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
    }

    private static Component view(JTabbedPane tabs, int index) {
        // Every tab is expected to hold a JScrollPane; any other component makes this cast throw
        // ClassCastException.
        return ((JScrollPane) tabs.getComponentAt(index)).getViewport().getView();
    }

    private static List<Object> children(TreeModel model, Object parent) {
        // Collects children in model order; List.toString then renders them as "[A, B, C]".
        final List<Object> children = new ArrayList<Object>();
        for (int i = 0; i < model.getChildCount(parent); i++) {
            children.add(model.getChild(parent, i));
        }
        return children;
    }

    static Frame shownFrame() {
        // Returns the first showing frame in getFrames order and throws AssertionError when none
        // shows, so a missing window fails with a message rather than a NullPointerException.
        for (final Frame frame : Frame.getFrames()) {
            if (frame.isShowing()) {
                return frame;
            }
        }
        throw new AssertionError("no window is shown");
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        // Depth-first, pre-order: each child is tested before its descendants and siblings are
        // taken in order, so the first match wins; null means no match anywhere below the
        // container.
        for (final Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                final T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
