/*
 * Holds data as two trees, one of variables and one of observations, plus a map from each
 * observation to its row of values. The no-argument constructor starts with two trees that hold
 * only their roots. The DataModel constructor makes one variable per column under the variable
 * root and one observation per row, named by its row index, under the observation root. getValue
 * looks up the row for an observation and asks it for the variable's value. Externalization writes
 * and reads the observation tree, the variable tree and the value map, in that order.
 */
package com.daltevex.udm.data;

import com.daltevex.data.DataModel;
import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.hierarchy.SimpleHierarchy;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.RootObservation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.values.DataModelValues;
import com.daltevex.udm.values.Values;
import com.daltevex.udm.variable.RootVariable;
import com.daltevex.udm.variable.Variable;
import com.daltevex.udm.variable.VariableFactory;

import gnu.trove.THashMap;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;

/**
 * The simple data implementation.
 */
public final class SimpleData implements Data, Externalizable {

    private static final long serialVersionUID = -1500816134960987954L;

    private SimpleHierarchy<Variable> variableHierarchy;
    private SimpleHierarchy<Observation> observationHierarchy;
    private Map<Observation, Values> values;

    /**
     * Externalization needs this public no-argument constructor; readExternal then replaces all
     * three fields.
     */
    public SimpleData() {
        variableHierarchy = new SimpleHierarchy<Variable>(new RootVariable());
        observationHierarchy = new SimpleHierarchy<Observation>(new RootObservation());
        values = new THashMap();
    }

    public SimpleData(DataModel dataModel) {
        // Maps each created variable to its column index so that each row's values can find the
        // column for a variable; every row shares this one map.
        final Map<Variable, Integer> variableColumn = new THashMap();
        final SimpleHierarchy<Variable> variableHierarchy = new SimpleHierarchy<Variable>(new RootVariable());
        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            final Class cl = dataModel.getClass(column);
            final String name = dataModel.getColumnName(column).toString();

            final Variable variable = VariableFactory.createVariable(cl, name);
            variableColumn.put(variable, column);
            variableHierarchy.addChild(variableHierarchy.getRoot(), variable);
        }
        this.variableHierarchy = variableHierarchy;

        observationHierarchy = new SimpleHierarchy<Observation>(new RootObservation());
        this.values = new THashMap();
        // Row 0 becomes an observation named "0", row 1 becomes "1", and so on, and all rows are
        // direct children of the root.
        for (int row = 0; row < dataModel.getRowCount(); row++) {
            final Values values = new DataModelValues(dataModel, row, variableColumn);

            final Observation parent = observationHierarchy.getRoot();
            addObservation(parent, new SimpleObservation(Integer.toString(row)), values);
        }
    }

    /**
     * The observation is added to the tree even when values is null; getValue then returns null
     * for every variable of it.
     */
    public void addObservation(Observation parent, Observation observation, Values values) {
        observationHierarchy.addChild(parent, observation);
        if (values != null) {
            this.values.put(observation, values);
        }
    }

    public void addVariable(Variable parent, Variable variable) {
        variableHierarchy.addChild(parent, variable);
    }

    public void insertVariable(Variable parent, int index, Variable variable) {
        variableHierarchy.insertChild(parent, index, variable);
    }

    public Hierarchy<Variable> getVariableHierarchy() {
        return variableHierarchy;
    }

    public Hierarchy<Observation> getObservationHierarchy() {
        return observationHierarchy;
    }

    public Object getValue(Observation observation, Variable variable) {
        // An observation with no stored row yields null instead of failing.
        final Values values = this.values.get(observation);
        if (values != null) {
            return values.getValue(variable);
        }

        return null;
    }

    /**
     * Returns the live map, so changes made through it affect getValue.
     */
    public Map<Observation, Values> getValues() {
        return values;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(observationHierarchy);
        out.writeObject(variableHierarchy);
        out.writeObject(values);
    }

    /**
     * Fields must be read in the order writeExternal wrote them: observations, then variables,
     * then values.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        observationHierarchy = (SimpleHierarchy<Observation>) in.readObject();
        variableHierarchy = (SimpleHierarchy<Variable>) in.readObject();
        values = (Map<Observation, Values>) in.readObject();
    }

    /**
     * Pairs an observation with a variable as a value-equal key: two pairs are equal when both
     * parts are equal, with null matching only null.
     */
    private final class ObservationVariable<O, V> {

        private final O observation;
        private final V variable;

        public ObservationVariable(O observation, V variable) {
            this.observation = observation;
            this.variable = variable;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ObservationVariable that = (ObservationVariable) o;

            if (observation != null
                    ? !observation.equals(that.observation)
                    : that.observation != null) {
                return false;
            }
            if (variable != null
                    ? !variable.equals(that.variable)
                    : that.variable != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31*h(observation)+h(variable), using 0 for null, which is
            // consistent with equals.
            int result = (observation != null ? observation.hashCode() : 0);
            result = 31 * result + (variable != null ? variable.hashCode() : 0);
            return result;
        }
    }
}
