/*
 * Pairs a dataset with one of its variables as an immutable value usable as a map or set key, with
 * equality and hash code taken from both parts together.
 */
package com.daltevex.udm.dataset;

import com.daltevex.udm.variable.Variable;

public class DatasetVariable<V extends Variable> {
    private final Dataset dataset;
    private final V variable;

    public DatasetVariable(Dataset dataset, V variable) {
        this.dataset = dataset;
        this.variable = variable;
    }

    public Dataset getDataset() {
        return dataset;
    }

    public V getVariable() {
        return variable;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DatasetVariable that = (DatasetVariable) o;

        // Both fields must be non-null, since equals and hashCode call methods on them directly.
        if (!dataset.equals(that.dataset)) return false;
        if (!variable.equals(that.variable)) return false;

        return true;
    }

    @Override public int hashCode() {
        int result = dataset.hashCode();
        result = 31 * result + variable.hashCode();
        return result;
    }
}
