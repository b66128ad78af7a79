/*
 * Demo program that reads a zip archive of study data into a SimpleData model and shows it in
 * Swing views. load parses tabulator.xml first, so that loadMetaData can build domain and item
 * variables plus an OID map. That map is what loadDataset uses to match the fields of every other
 * XML entry, so the order matters. Non-XML file entries then go to loadTimeseries. Both loaders
 * find or create subjects by ID under one shared study observation, so rows and time series with
 * the same ID end up under the same subject.
 */
package com.daltevex.udm.test;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.udm.adapter.DatasetTableModel;
import com.daltevex.udm.adapter.DatasetTreeTableModel;
import com.daltevex.udm.data.SimpleData;
import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.dataset.SimpleDataset;
import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.hierarchy.HierarchyTreeModel;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.sdtm.DomainVariable;
import com.daltevex.udm.sdtm.StudyObservation;
import com.daltevex.udm.sdtm.SubjectObservation;
import com.daltevex.udm.values.DataModelValues;
import com.daltevex.udm.values.HashMapValues;
import com.daltevex.udm.variable.StringVariable;
import com.daltevex.udm.variable.Variable;
import com.daltevex.udm.variable.VariableFactory;
import com.daltevex.udm.variable.numerical.NumberVariable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ProgressMonitor;
import javax.swing.WindowConstants;

import nu.xom.Builder;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;
import nu.xom.ParsingException;

import org.jdesktop.swingx.JXFrame;
import org.jdesktop.swingx.JXStatusBar;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTree;
import org.jdesktop.swingx.JXTreeTable;

public class TestData {
    /**
     * Namespace of the Label attribute read from ItemGroupDef and ItemDef elements; a Label in any
     * other namespace is not found.
     */
    private static final String defURI = "http://www.cdisc.org/ns/def/v1.0";

    /**
     * Builds and shows the window first, so that it can serve as the ProgressMonitor's parent.
     * Loading then runs on the calling thread, and the tabs are added only after it finishes.
     */
    public TestData(File file) {
        final JXFrame frame = new JXFrame("Test");
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setSize(800, 600);
        final JTabbedPane tabbedPane = new JTabbedPane();

        Container container = frame.getContentPane();
        container.setLayout(new BorderLayout());
        JXStatusBar statusBar = new JXStatusBar();
        JLabel statusLabel = new JLabel("Ready");
        JXStatusBar.Constraint c1 = new JXStatusBar.Constraint();
        c1.setFixedWidth(100);
        statusBar.add(statusLabel, c1);
        // The progress bar fills the width left next to the label, which is fixed at 100 pixels.
        JXStatusBar.Constraint c2 = new JXStatusBar.Constraint(JXStatusBar.Constraint.ResizeBehavior.FILL);
        final JProgressBar progressBar = new JProgressBar();
        statusBar.add(progressBar, c2);

        container.add(tabbedPane, BorderLayout.CENTER);
        container.add(statusBar, BorderLayout.SOUTH);

        frame.setVisible(true);

        // The monitor is created with a maximum of zero; load then sets the maximum to the
        // archive's entry count. The dialog is considered no earlier than 500 ms in, and shows
        // only if the remaining work is predicted to take at least 500 ms.
        final ProgressMonitor pm = new ProgressMonitor(frame, "Reading " + file.getName(), "", 0, 0);
        pm.setMillisToDecideToPopup(500);
        pm.setMillisToPopup(500);
        final Dataset data = load(file, pm);
        // The flat table takes its columns from the first child of the variable root and its rows
        // from the first child of the observation root. Within load, the study observation is the
        // only observation added directly to the root.
        final Variable tsVariable = data.getVariableHierarchy().getChild(data.getVariableHierarchy().getRoot(), 0);
        final Observation studyObservation = data.getObservationHierarchy().getChild(data.getObservationHierarchy().getRoot(), 0);
        final JXTree variableTree = new JXTree(new HierarchyTreeModel<Variable>(data.getVariableHierarchy()));
        final JXTree observationTree = new JXTree(new HierarchyTreeModel<Observation>(data.getObservationHierarchy()));
        final JXTable table = new JXTable(new DatasetTableModel(data, tsVariable, studyObservation));
        table.setColumnControlVisible(true);

        final Observation observation = data.getObservationHierarchy().getRoot();

        // Unlike the flat table, which is given the study observation, the tree table starts at
        // the observation root itself.
        final JXTreeTable treeTable = new JXTreeTable(new DatasetTreeTableModel(data, tsVariable, observation));
        treeTable.setColumnControlVisible(true);

        tabbedPane.add("Variable Tree", new JScrollPane(variableTree));
        tabbedPane.add("Observation Tree", new JScrollPane(observationTree));
        tabbedPane.add("Observation Table", new JScrollPane(table));
        tabbedPane.add("Observation Tree Table", new JScrollPane(treeTable));

    }

    /**
     * Load and create the data model.
     */
    private Dataset load(File file, ProgressMonitor pm) {
        final SimpleData data = new SimpleData();
        // Maps item OIDs from tabulator.xml to their created variables; loadMetaData fills it and
        // loadDataset reads it.
        final Map<String, Variable> variableIdVariable = new HashMap<String, Variable>();
        Map<String, Observation> subjectIdObservation = new HashMap<String, Observation>();

        try {
            int currentProgress = 0;

            final ZipFile zipFile = new ZipFile(file);
            // The maximum counts every entry, including directories and entries that are not
            // loaded, while progress advances only once per loaded file.
            pm.setMaximum(zipFile.size());
            pm.setProgress(0);

            // The archive must hold an entry named exactly tabulator.xml. Otherwise getEntry
            // returns null and getName throws a NullPointerException.
            final ZipEntry entry = zipFile.getEntry("tabulator.xml");
            pm.setNote(entry.getName());
            loadMetaData(zipFile.getInputStream(entry), data, variableIdVariable);
            currentProgress += 1;
            pm.setProgress(currentProgress);

            // Every dataset row and time series is attached under this single study observation,
            // whose ID is fixed here rather than read from the metadata. It is added with null
            // values.
            final Observation studyObservation = new StudyObservation("DMS-03-Healthy-01");
            data.addObservation(data.getObservationHierarchy().getRoot(), studyObservation, null);

            final Enumeration entries = zipFile.entries();
            // Cancelling the monitor stops dataset loading between entries; the time series loop
            // below does not consult it.
            while (!pm.isCanceled() && entries.hasMoreElements()) {
                ZipEntry datasetEntry = (ZipEntry) entries.nextElement();
                // Names are matched case-sensitively, so an entry ending in .XML is not a dataset
                // here and is read as a time series by the second loop.
                if (!datasetEntry.getName().equals("tabulator.xml") && datasetEntry.getName().endsWith(".xml")) {
                    pm.setNote(datasetEntry.getName());
                    loadDataset(zipFile.getInputStream(datasetEntry), data, variableIdVariable, studyObservation, subjectIdObservation);
                    currentProgress += 1;
                    pm.setProgress(currentProgress);
                }
            }

            // The TS domain variable is added only after all datasets are loaded, and every time
            // series column becomes a child of it.
            final Variable tsVariable = new DomainVariable("TS", "Time series");
            data.addVariable(data.getVariableHierarchy().getRoot(), tsVariable);

            // A fresh enumeration is needed because the dataset loop consumed the first one.
            final Enumeration timeseriesEntries = zipFile.entries();
            while (timeseriesEntries.hasMoreElements()) {
                ZipEntry timeseriesEntry = (ZipEntry) timeseriesEntries.nextElement();
                // Every file entry that is not XML is read as a text time series.
                if (!timeseriesEntry.isDirectory() && !timeseriesEntry.getName().endsWith(".xml")) {
                    pm.setNote(timeseriesEntry.getName());
                    loadTimeseries(zipFile.getInputStream(timeseriesEntry), data, tsVariable, studyObservation, subjectIdObservation);
                    currentProgress += 1;
                    pm.setProgress(currentProgress);
                }
            }

            zipFile.close();

        } catch (IOException e) {
            // An IOException only prints its trace; whatever was added before it is still wrapped
            // and returned.
            e.printStackTrace();
        }

        return new SimpleDataset(data);
    }

    static public void main(String[] args) {
        // args[0] is the path of the zip archive; running without an argument throws
        // ArrayIndexOutOfBoundsException.
        new TestData(new File(args[0]));
    }

    /**
     * Parses the metadata XML, where each child of the root is a study and each MetaDataVersion
     * inside it declares domains (ItemGroupDef) and items (ItemDef). Domains become
     * DomainVariables under the variable root. Items become typed variables under their domain and
     * are recorded in variableIdVariable by OID. Parse and read errors are printed, and whatever
     * was added before them stays.
     */
    public void loadMetaData(InputStream is, SimpleData data, Map<String, Variable> variableIdVariable) {
        final Builder builder = new Builder();
        try {
            final Document doc = builder.build(is);
            final Element root = doc.getRootElement();
            final Elements studies = root.getChildElements();
            for (int i = 0; i < studies.size(); i++) {
                final Element study = studies.get(i);
                final String studyId = study.getAttributeValue("OID");
                System.out.println("Processing meta data for study " + studyId);
                final Observation studyObservation = new StudyObservation(studyId);
                final Elements elements = study.getChildElements();
                for (int j = 0; j < elements.size(); j++) {
                    final Element element = elements.get(j);
                    if (element.getLocalName().equals("GlobalVariables")) {
                        // Global variables are not used.
                    } else if (element.getLocalName().equals("MetaDataVersion")) {
                        final Elements items = element.getChildElements();
                        // These maps are fresh for each MetaDataVersion. An ItemDef therefore only
                        // finds a domain and role declared by an ItemGroupDef that appears earlier
                        // in the same MetaDataVersion.
                        final Map<String, Variable> variableIdDomain = new HashMap<String, Variable>();
                        final Map<String, String> variableIdRole = new HashMap<String, String>();
                        final Map<String, Variable> domainIdVariable = new HashMap<String, Variable>();
                        for (int k = 0; k < items.size(); k++) {
                            final Element item = items.get(k);
                            if (item.getLocalName().equals("ItemGroupDef")) {
                                final String domainId = item.getAttributeValue("OID");
                                final String label = item.getAttributeValue("Label", defURI);
                                final Variable domainVariable = new DomainVariable(domainId, label);
                                data.addVariable(data.getVariableHierarchy().getRoot(), domainVariable);
                                domainIdVariable.put(domainId, domainVariable);
                                final Elements itemRefs = item.getChildElements();
                                for (int l = 0; l < itemRefs.size(); l++) {
                                    final Element itemRef = itemRefs.get(l);
                                    final String variableId = itemRef.getAttributeValue("ItemOID");
                                    final String variableRole = itemRef.getAttributeValue("Role");
                                    // If several ItemGroupDefs reference the same item, the last
                                    // one overwrites both role and domain, so the item goes under
                                    // that domain only.
                                    variableIdRole.put(variableId, variableRole);
                                    variableIdDomain.put(variableId, domainVariable);
                                }
                            } else if (item.getLocalName().equals("ItemDef")) {
                                final String variableId = item.getAttributeValue("OID");
                                final String dataType = item.getAttributeValue("DataType");
                                final String length = item.getAttributeValue("Length");
                                final String label = item.getAttributeValue("Label", defURI);
                                final Variable domainVariable = variableIdDomain.get(variableId);
                                final String variableRole = variableIdRole.get(variableId);
                                // An item with no referencing domain, or with no Role attribute,
                                // gets no variable, so loadDataset later drops its fields.
                                if ((domainVariable != null) && (variableRole != null)) {
                                    Variable variable = null;
                                    // The checks run in order, so an integer or float item whose
                                    // OID ends in DTC stays numeric. Only the remaining types fall
                                    // to the DTC test, where any data type becomes a
                                    // StringVariable.
                                    if (dataType.equals("integer"))
                                        variable = new NumberVariable<Integer>(Integer.class, label);
                                    else if (dataType.equals("float"))
                                        variable = new NumberVariable<Double>(Double.class, label);
                                    else if (variableId.endsWith("DTC") || dataType.equals("date"))
                                        variable = new StringVariable(label);
                                    else if (dataType.equals("text"))
                                        variable = new StringVariable(label);
                                    // Other data types get no variable, so their fields are
                                    // skipped like those of undeclared items.
                                    if (variable != null) {
                                        // A later ItemDef with the same OID replaces the map
                                        // entry, while both variables stay in the hierarchy.
                                        data.addVariable(domainVariable, variable);
                                        variableIdVariable.put(variableId, variable);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (ParsingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The XOM document built inside the try block is unreachable at this point, so the
        // requested collection may reclaim it before the next entry is parsed.
        System.gc();
    }

    /**
     * Reads one dataset XML, where the root's children are rows and each row's children are fields
     * with ItemOID and Value attributes. Each row takes two passes. The first finds STUDYID and
     * USUBJID to locate or create the subject under parentObservation. The second converts the
     * fields into values. Each row then becomes its own unnamed observation under that subject.
     */
    public void loadDataset(InputStream is, SimpleData data, Map<String, Variable> variableIdVariable,
            Observation parentObservation, Map<String, Observation> subjectIdObservation) {
        final Builder builder = new Builder();
        try {
            final Document doc = builder.build(is);
            final Element root = doc.getRootElement();
            final String itemGroupOID = root.getAttributeValue("ItemGroupOID");
            final Elements rows = root.getChildElements();
            for (int i = 0; i < rows.size(); i++) {
                final Element row = rows.get(i);
                final Elements fields = row.getChildElements();
                String studyId = null, usubjId = null;
                for (int j = 0; j < fields.size(); j++) {
                    final Element field = fields.get(j);
                    // Every field must carry ItemOID; without it key is null and the equals call
                    // throws.
                    String key = field.getAttributeValue("ItemOID");
                    if (key.equals("DOMAIN")) {
                        String value = field.getAttributeValue("Value");
                    } else if (key.equals("STUDYID")) {
                        studyId = field.getAttributeValue("Value");
                    } else if (key.equals("USUBJID")) {
                        usubjId = field.getAttributeValue("Value");
                    }
                }
                // Subject. A row without USUBJID belongs to no subject and is skipped; without
                // STUDYID, USUBJID is the subject ID as it stands.
                if (usubjId == null) {
                    continue;
                }
                // Removes as many leading characters as STUDYID has, without checking that they
                // match. For example, STUDYID S1 and USUBJID S1-007 give subject ID -007, which a
                // time series file must use verbatim to reach the same subject.
                final String subjectId = usubjId.substring(studyId == null ? 0 : studyId.length());
                // Subjects are reused across rows and files, so every row with the same ID lands
                // under one SubjectObservation. Because findSubject scans the parent's children
                // for each row, lookup time grows with the number of subjects.
                SubjectObservation subjectObservation = findSubject(data.getObservationHierarchy(), parentObservation, subjectId);
                if (subjectObservation == null) {
                    subjectObservation = new SubjectObservation(data.getObservationHierarchy(), subjectId);
                    data.addObservation(parentObservation, subjectObservation, null);
                }
                final HashMapValues values = new HashMapValues();
                for (int j = 0; j < fields.size(); j++) {
                    final Element field = fields.get(j);
                    final String key = field.getAttributeValue("ItemOID");
                    final Variable variable = variableIdVariable.get(key);
                    final String value;
                    // A field with an isNull attribute is skipped whatever its Value, the same as
                    // a field that has no Value.
                    if (field.getAttribute("isNull") != null)
                        value = null;
                    else
                        value = field.getAttributeValue("Value");
                    if (value != null) {
                        // STUDYID, USUBJID and any other field are stored only if the metadata
                        // declared a variable for their OID.
                        if (variable != null) {
                            final Class type = variable.getType();
                            final Object v;
                            if (String.class.equals(type)) {
                                v = value;
                            } else if (Number.class.isAssignableFrom(type)) {
                                if (value != null)
                                    v = Double.parseDouble(value);
                                else
                                    v = null;
                            } else if (type.isAssignableFrom(Date.class)) {
                                if (value != null) {
                                    // The Date constructor counts years from 1900 and months from
                                    // 0, hence the two subtractions. The fields are taken in the
                                    // default time zone.
                                    Integer year = Integer.parseInt(value.substring(0, 4)) - 1900;
                                    Integer month = Integer.parseInt(value.substring(5, 7)) - 1;
                                    Integer day = Integer.parseInt(value.substring(8, 10));
                                    final java.util.Date date;
                                    if (value.length() > 10) {
                                        Integer hour = Integer.parseInt(value.substring(11, 13));
                                        Integer minute = Integer.parseInt(value.substring(14, 16));
                                        Integer second = Integer.parseInt(value.substring(17, 19));
                                        date = new java.util.Date(year, month, day, hour, minute, second);
                                    } else {
                                        date = new java.util.Date(year, month, day);
                                    }
                                    // The value is stored as epoch milliseconds in a Long, not as
                                    // a Date.
                                    v = date.getTime();
                                } else
                                    v = null;
                            } else {
                                // A variable of any other type yields no value, so the field is
                                // dropped.
                                v = null;
                            }
                            if (v != null)
                                values.addValue(variable, v);
                        }
                    }
                }
                values.compact();
                // A row whose fields all failed to convert still gets an observation, with empty
                // values.
                data.addObservation(subjectObservation, new SimpleObservation(""), values);
            }
        } catch (ParsingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        System.gc();
    }

    /**
     * Reads one text table via DataHelper.loadTxt and maps each column to a variable under
     * parentVariable, reusing any variable with the same name. The subject ID comes from the first
     * cell. Under that subject, the file gets one unnamed observation holding one child per row.
     * Each child's values read the table through DataModelValues and the variable-to-column map.
     */
    public void loadTimeseries(InputStream is, SimpleData data, Variable parentVariable, Observation parentObservation,
            Map<String, Observation> subjectIdObservation) {
        final DataModel dataModel = DataHelper.loadTxt(new InputStreamReader(is));

        final Map<Variable, Integer> variableColumn = new HashMap<Variable, Integer>();

        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            final Class type = dataModel.getClass(column);
            final String name = dataModel.getColumnName(column).toString();
            // Name matching covers only the direct children of parentVariable. A later file with a
            // column of the same name therefore reuses the first file's variable, even if its
            // column class differs.
            Variable variable = findVariable(data.getVariableHierarchy(), parentVariable, name);
            if (variable == null) {
                variable = VariableFactory.createVariable(type, name);
                data.addVariable(parentVariable, variable);
            }
            // Column indexes are recorded per file, so a shared variable can sit at different
            // columns in different files.
            variableColumn.put(variable, column);
        }

        // Subject ID
        final String subjectId = (String) dataModel.getObject(0, 0);
        SubjectObservation subject = findSubject(data.getObservationHierarchy(), parentObservation, subjectId);
        if (subject == null) {
            subject = new SubjectObservation(data.getObservationHierarchy(), subjectId);
            data.addObservation(parentObservation, subject, null);
        }

        // Giving each file its own node keeps rows from several time series files for the same
        // subject apart.
        Observation timeSeriesObservation = new SimpleObservation("");
        data.addObservation(subject, timeSeriesObservation, null);
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            // Row observations are named 0, 1, 2 and so on, after their index in the file.
            data.addObservation(timeSeriesObservation, new SimpleObservation(Integer.toString(row)),
                    new DataModelValues(dataModel, row, variableColumn));
        }
    }

    /**
     * Searches the direct children of parentVariable linearly by exact, case-sensitive name; the
     * first match wins, and null means there is none.
     */
    Variable findVariable(Hierarchy<Variable> variableHierarchy, Variable parentVariable, String name) {
        for (Variable variable : variableHierarchy.getChildren(parentVariable)) {
            if (name.equals(variable.getName()))
                return variable;
        }
        return null;
    }

    /**
     * Returns the first SubjectObservation child of parentObservation whose ID equals id. Other
     * kinds of observation among the children are ignored, and null tells the caller to create the
     * subject.
     */
    SubjectObservation findSubject(Hierarchy<Observation> observationHierarchy, Observation parentObservation, String id) {
        for (Observation observation : observationHierarchy.getChildren(parentObservation)) {
            if (observation instanceof SubjectObservation) {
                final SubjectObservation so = (SubjectObservation) observation;
                if (id.equals(so.getId()))
                    return so;
            }
        }
        return null;
    }
}
