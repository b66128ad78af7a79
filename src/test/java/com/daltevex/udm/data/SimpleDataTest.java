/*
 * Tests SimpleData in three ways. Built by hand, it is read directly and through a SimpleDataset
 * and its value cache. Built from tab-separated text through DataHelper.loadTxt, it gets one
 * variable per column under the variable root and one observation per row under the observation
 * root, named by row index. In both forms it is written with Java serialization and read back
 * through readBack.
 */
package com.daltevex.udm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.DataHelper;
import com.daltevex.udm.dataset.SimpleDataset;
import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.values.HashMapValues;
import com.daltevex.udm.variable.SimpleVariable;
import com.daltevex.udm.variable.StringVariable;
import com.daltevex.udm.variable.Variable;
import com.daltevex.udm.variable.numerical.NumberVariable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

public class SimpleDataTest {

    @Test
    public void buildsDataAndReadsItThroughADataset() {
        final SimpleData data = new SimpleData();
        final Variable root = data.getVariableHierarchy().getRoot();
        final Variable<String> name = new SimpleVariable<String>(String.class, "Name");
        final Variable<Integer> age = new SimpleVariable<Integer>(Integer.class, "Age");
        data.addVariable(root, age);
        // Inserting at index 0 puts Name before Age, although Name is added second.
        data.insertVariable(root, 0, name);
        assertEquals(Arrays.asList(name, age), data.getVariableHierarchy().getChildList(root));

        final Observation subject = new SimpleObservation("Subject");
        final Observation visit = new SimpleObservation("Visit");
        final HashMapValues subjectValues = new HashMapValues();
        subjectValues.addValue(name, "Ann");
        final HashMapValues visitValues = new HashMapValues();
        visitValues.addValue(age, 41);
        data.addObservation(data.getObservationHierarchy().getRoot(), subject, subjectValues);
        data.addObservation(subject, visit, visitValues);
        final Observation empty = new SimpleObservation("Empty");
        // A null value map is accepted, and every value asked of this observation is then null.
        data.addObservation(subject, empty, null);

        assertEquals("Ann", data.getValue(subject, name));
        // The subject's map holds only Name, so Age is null for it even though its child visit has
        // an Age.
        assertNull(data.getValue(subject, age));
        assertNull(data.getValue(empty, age));

        final SimpleDataset dataset = new SimpleDataset(data);
        assertEquals(Integer.valueOf(41), age.getValue(dataset, visit));
        assertEquals(Arrays.asList(visit), iterate(dataset.getObservations(age)));
        assertEquals(Arrays.asList(visit), dataset.getObservationList(subject, age));
        // A null variable gives an empty list, not an exception.
        assertEquals(Arrays.asList(), dataset.getObservationList(subject, null));

        // Caching null still marks the pair as cached, so isValueCached is what tells a cached
        // null from no entry, since getValueCache gives null in both cases.
        dataset.addValue(age, subject, null);
        assertTrue(dataset.isValueCached(age, subject));
        assertNull(dataset.getValueCache(age, subject));
        dataset.addValue(age, visit, 42);
        assertEquals(42, dataset.getValueCache(age, visit));
        // clearCache takes either an observation or a variable: clearing subject leaves visit's
        // entry, and clearing age removes it.
        dataset.clearCache(subject);
        assertFalse(dataset.isValueCached(age, subject));
        assertTrue(dataset.isValueCached(age, visit));
        dataset.clearCache(age);
        assertFalse(dataset.isValueCached(age, visit));
    }

    @Test
    public void importsATableAsOneVariablePerColumnAndOneObservationPerRow() {
        final SimpleData data = new SimpleData(DataHelper.loadTxt(new StringReader(
                "Name\tWeight\tNote\nAnn\t61.5\t\nBob\t80\tx\n\n")));
        final Hierarchy<Variable> variables = data.getVariableHierarchy();
        final Hierarchy<Observation> observations = data.getObservationHierarchy();
        final Variable name = variables.getChild(variables.getRoot(), 0);
        final Variable weight = variables.getChild(variables.getRoot(), 1);
        final Variable note = variables.getChild(variables.getRoot(), 2);
        assertTrue(name instanceof StringVariable);
        assertTrue(weight instanceof NumberVariable);
        assertEquals("Weight", weight.getName());
        assertEquals(Double.class, weight.getType());
        assertTrue(note instanceof StringVariable);

        assertEquals(2, observations.getChildCount(observations.getRoot()));
        final Observation bob = observations.getChild(observations.getRoot(), 1);
        // Rows are named by their zero-based index, so Bob, the second row, is "1".
        assertEquals("1", bob.getName());
        assertEquals("Bob", data.getValue(bob, name));
        // The cell "80" was parsed into the Double 80.0.
        assertEquals(80.0, data.getValue(bob, weight));
        assertEquals("x", data.getValue(bob, note));
        final Observation ann = observations.getChild(observations.getRoot(), 0);
        // Ann's empty Note cell was stored as null by loadTxt.
        assertNull(data.getValue(ann, note));
        assertEquals(61.5, weight.getValue(new SimpleDataset(data), ann));
    }

    @Test
    public void writtenAndReadBackKeepsHierarchiesAndValues() throws Exception {
        final SimpleData data = new SimpleData();
        final Variable<Integer> age = new SimpleVariable<Integer>(Integer.class, "Age");
        data.addVariable(data.getVariableHierarchy().getRoot(), age);
        final HashMapValues values = new HashMapValues();
        values.addValue(age, 20);
        data.addObservation(data.getObservationHierarchy().getRoot(), new SimpleObservation("Subject"), values);
        final SimpleData table = new SimpleData(DataHelper.loadTxt(new StringReader("Weight\n61.5\n")));

        // Writing the dataset also writes the data it wraps, and the copy answers value lookups
        // with its own copied variable and observation, which are fetched from the copy's
        // hierarchies.
        final SimpleDataset copy = (SimpleDataset) readBack(new SimpleDataset(data));
        final Variable copiedAge = copy.getVariableHierarchy().getChild(copy.getVariableHierarchy().getRoot(), 0);
        final Observation subject = copy.getObservationHierarchy().getChild(copy.getObservationHierarchy().getRoot(), 0);
        assertEquals("Age", copiedAge.getName());
        assertEquals("Subject", subject.getName());
        assertEquals(20, copiedAge.getValue(copy, subject));

        final SimpleData tableCopy = (SimpleData) readBack(table);
        final Variable weight = tableCopy.getVariableHierarchy().getChild(tableCopy.getVariableHierarchy().getRoot(), 0);
        final Observation row = tableCopy.getObservationHierarchy().getChild(tableCopy.getObservationHierarchy().getRoot(), 0);
        assertEquals(61.5, tableCopy.getValue(row, weight));
    }

    /**
     * Round trips an object through a byte array and returns a new object graph, so later lookups
     * must use nodes taken from the copy, not the originals.
     */
    private static Object readBack(Object object) throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    private static <T> java.util.List<T> iterate(Iterable<T> iterable) {
        final java.util.List<T> list = new java.util.ArrayList<T>();
        for (final T t : iterable) {
            list.add(t);
        }
        return list;
    }
}
