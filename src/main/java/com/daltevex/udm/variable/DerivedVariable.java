/*
 * Computes its value through an Operation. When the operation is cacheable, each result is stored
 * in the dataset per observation and reused.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public abstract class DerivedVariable<T> extends AbstractVariable<T> {

    protected final Operation<T> operation;

    protected DerivedVariable(Class<? extends T> type, String name, Operation operation) {
        super(type, operation.getName());
        this.operation = operation;
    }

    public T getValue(Dataset data, Observation observation) {
        if (operation.isCacheable()) {
            Object value = data.getValueCache(this, observation);
            // A null result is never treated as a cache hit, so operations that return null are
            // recomputed on every call.
            if (value != null) {
                return (T) value;
            } else {
                T t = computeValue(data, observation);
                // Stores the result so that later calls for this observation skip the computation.
                data.addValue(this, observation, t);
                return t;
            }
        }
        return computeValue(data, observation);
    }

    private T computeValue(Dataset data, Observation observation) {
        return operation.getValue(data, observation);
    }

}
