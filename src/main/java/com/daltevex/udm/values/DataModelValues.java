/*
 * Reads values for one row of a data model instead of storing them, so adding values is
 * unsupported and compaction does nothing. A variable bound to this same data model is read from
 * its own column. Any other variable is looked up in the variable-to-column map given at
 * construction.
 */
package com.daltevex.udm.values;

import com.daltevex.data.DataModel;
import com.daltevex.udm.variable.DataModelVariable;
import com.daltevex.udm.variable.Variable;

import java.util.Map;
import java.util.Set;

public final class DataModelValues implements Values {

    private final DataModel dataModel;

    private final int row;

    private final Map<Variable, Integer> variableColumn;

    public DataModelValues(DataModel dataModel, int row, Map<Variable, Integer> variableColumn) {
        this.dataModel = dataModel;
        this.row = row;
        this.variableColumn = variableColumn;
    }

    public final Object getValue(Variable variable) {
        if (variable instanceof DataModelVariable) {
            DataModelVariable dataModelVariable = (DataModelVariable) variable;
            if (dataModel.equals(dataModelVariable.getDataModel())) {
                final int column = dataModelVariable.getColumn();
                // A negative column gives null instead of a read.
                return column >= 0 ? dataModel.getObject(row, column) : null;
            }
        }
        // Reached for variables not bound to a data model, and for those bound to a different data
        // model. Variables missing from the map yield null.
        final Integer column = variableColumn.get(variable);
        return column != null ? dataModel.getObject(row, column) : null;
    }

    public void addValue(Variable variable, Object value) {
        throw new UnsupportedOperationException();
    }

    public void compact() {
    }

    public Set<Variable> getVariables() {
        // Lists only the mapped variables, not those read through their own column.
        return variableColumn.keySet();
    }

}
