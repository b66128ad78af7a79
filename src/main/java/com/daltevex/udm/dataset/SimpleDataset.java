/*
 * Implements Dataset over a Data source and two hierarchies, one of observations and one of
 * variables. Values come straight from the data source. Observation lists are built by walking the
 * observation hierarchy and asking the variable for each node's value through this dataset, then
 * kept per variable or per parent/variable pair. A separate value cache is filled only by addValue
 * and emptied by the clearCache methods. Serialisation stores only the hierarchies and the data,
 * so every cache starts empty after readExternal.
 */
package com.daltevex.udm.dataset;

import com.daltevex.udm.data.Data;
import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.values.Values;
import com.daltevex.udm.variable.Variable;

import gnu.trove.THashMap;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Dataset.
 */
public final class SimpleDataset implements Dataset, Externalizable {
    private static final long serialVersionUID = -2674427197589225345L;
    private Hierarchy<Variable> variableHierarchy;
    private Hierarchy<Observation> observationHierarchy;
    private Data data;
    /**
     * Results of getObservationList per parent and variable; the same list instance is handed out
     * on every later hit.
     */
    private Map<ObservationVariable, List<Observation>> observationVariableObservationCache;
    /**
     * Results of getObservations(Variable): every observation below the root with a non-null value
     * for that variable.
     */
    private Map<Variable, List<Observation>> variableObservationCache;
    /**
     * Values stored by addValue; this class never fills it on its own.
     */
    private Map<ObservationVariable<Observation, Variable>, Object> valueCache;        

    /**
     * Leaves data and both hierarchies null. Externalizable needs a public no-argument
     * constructor, and readExternal then sets these fields.
     */
    public SimpleDataset() {
        init();
    }

    public SimpleDataset(Data data, Hierarchy<Variable> variableHierarchy, Hierarchy<Observation> observationHierarchy) {
        init();
        this.variableHierarchy = variableHierarchy;
        this.observationHierarchy = observationHierarchy;
        this.data = data;
    }

    /**
     * Takes both hierarchies from the data source itself.
     */
    public SimpleDataset(Data data) {
        init();
        this.variableHierarchy = data.getVariableHierarchy();
        this.observationHierarchy = data.getObservationHierarchy();
        this.data = data;
    }

    private void init() {
        observationVariableObservationCache = new THashMap<ObservationVariable, List<Observation>>();
        variableObservationCache = new THashMap<Variable, List<Observation>>();
        valueCache = new THashMap<ObservationVariable<Observation, Variable>, Object>();
    }

    public Hierarchy<Variable> getVariableHierarchy() {
        return variableHierarchy;
    }

    public Hierarchy<Observation> getObservationHierarchy() {
        return observationHierarchy;
    }

    /**
     * Skips valueCache and always asks the data source.
     */
    public Object getValue(Observation observation, Variable variable) {
        return data.getValue(observation, variable);
    }

    /**
     * Walks the observation hierarchy breadth first from its root, which the iterator does not
     * return, and keeps each observation with a non-null value for the variable. The list is built
     * once per variable and reused afterwards.
     */
    public Iterable<Observation> getObservations(Variable variable) {
        List<Observation> observations;
        if (!variableObservationCache.containsKey(variable)) {
            observations = new ArrayList<Observation>();
            for (Observation o : observationHierarchy.breadthFirstIterator(observationHierarchy.getRoot())) {
                // Example: if root R has children A and B and only B yields a value, the stored
                // list is [B].
                if (variable.getValue(this, o) != null) {
                    observations.add(o);
                }
            }
            variableObservationCache.put(variable, observations);

            return observations;
        } else {
            observations = variableObservationCache.get(variable);

            return observations;
        }
    }

    public Iterable<Observation> getObservations(Observation observation, Variable variable) {
        return getObservationList(observation, variable);
    }

    /**
     * Looks only at the direct children of the given observation, not deeper descendants. A null
     * variable gives an empty list, which is also stored, because the key's equals accepts null
     * parts.
     */
    public List<Observation> getObservationList(Observation observation, Variable variable) {
        // A new key object is made on each call; lookups still hit because keys compare by
        // content.
        ObservationVariable<Observation, Variable> observationVariable = new ObservationVariable<Observation, Variable>(observation, variable);
        List<Observation> observations;
        if (!observationVariableObservationCache.containsKey(observationVariable)) {
            observations = new ArrayList<Observation>();
            for (Observation o : observationHierarchy.getChildren(observation)) {
                if (variable != null && variable.getValue(this, o) != null) {
                    observations.add(o);
                }
            }
            observationVariableObservationCache.put(observationVariable, observations);

            return observations;
        } else {
            observations = observationVariableObservationCache.get(observationVariable);

            return observations;
        }        
    }

    /**
     * Reads only what addValue stored, so a miss and a stored null both return null. isValueCached
     * tells these two cases apart.
     */
    public Object getValueCache(Variable variable, Observation observation) {
        final ObservationVariable<Observation, Variable> observationVariable =
                new ObservationVariable<Observation, Variable>(observation, variable);

        return valueCache.get(observationVariable);
    }

    public boolean isValueCached(Variable variable, Observation observation) {
        final ObservationVariable<Observation, Variable> observationVariable =
                new ObservationVariable<Observation, Variable>(observation, variable);

        return valueCache.containsKey(observationVariable);
    }

    public void clearCache(Variable variable) {
        // Matching keys are collected first and removed after the scan, so the map does not change
        // while its key set is being iterated. The memoised observation lists are left as they
        // are.
        final List<ObservationVariable<Observation, Variable>> toRemove = new ArrayList<ObservationVariable<Observation, Variable>>();

        for (ObservationVariable<Observation, Variable> observationVariable : valueCache.keySet()) {
            if (observationVariable.variable.equals(variable)) {
                toRemove.add(observationVariable);
            }
        }

        for (final ObservationVariable<Observation, Variable> observationVariable : toRemove) {
            valueCache.remove(observationVariable);
        }
    }

    /**
     * Uses the same two-pass removal as clearCache(Variable), but matches on the observation part
     * of each key.
     */
    public void clearCache(Observation observation) {
        final List<ObservationVariable<Observation, Variable>> toRemove = new ArrayList<ObservationVariable<Observation, Variable>>();

        for (ObservationVariable<Observation, Variable> observationVariable : valueCache.keySet()) {
            if (observationVariable.observation.equals(observation)) {
                toRemove.add(observationVariable);
            }
        }

        for (final ObservationVariable<Observation, Variable> observationVariable : toRemove) {
            valueCache.remove(observationVariable);
        }
    }

    /**
     * Overwrites any earlier value stored for the same pair.
     */
    public void addValue(Variable variable, Observation observation, Object value) {
        assert variable != null && observation != null;

        final ObservationVariable<Observation, Variable> observationVariable =
                new ObservationVariable<Observation, Variable>(observation, variable);
        valueCache.put(observationVariable, value);
    }

    public Map<Observation, Values> getValues() {
        return data.getValues();
    }

    /**
     * Writes the observation hierarchy, then the variable hierarchy, then the data; readExternal
     * must read them back in this order.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(observationHierarchy);
        out.writeObject(variableHierarchy);
        out.writeObject(data);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        observationHierarchy = (Hierarchy<Observation>) in.readObject();
        variableHierarchy = (Hierarchy<Variable>) in.readObject();
        data = (Data) in.readObject();
        // Replaces every cache with an empty map, so nothing computed before survives against the
        // newly read data.
        init();
    }

    /**
     * Composite key of an observation and a variable that accepts null parts. The getClass() check
     * means a key can only equal another ObservationVariable.
     */
    private final class ObservationVariable<O, V> {
        private final O observation;
        private final V variable;

        public ObservationVariable(O observation, V variable) {
            this.observation = observation;
            this.variable = variable;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ObservationVariable that = (ObservationVariable) o;

            if (observation != null ? !observation.equals(that.observation) : that.observation != null) return false;
            if (variable != null ? !variable.equals(that.variable) : that.variable != null) return false;

            return true;
        }

        @Override public int hashCode() {
            // Computes 31 * hash(observation) + hash(variable), with 0 for a null part; for
            // example, hashes 2 and 5 give 67.
            int result = observation != null ? observation.hashCode() : 0;
            result = 31 * result + (variable != null ? variable.hashCode() : 0);
            return result;
        }

        @Override public String toString() {
            return "ObservationVariable{" +
                    "observation=" + observation +
                    ", variable=" + variable +
                    '}';
        }
    }

    public Data getData() {
        return data;
    }
}
