/*
 * Variable of any given type whose value is read from the observation without conversion.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public class SimpleVariable<T> extends AbstractVariable<T> {

    /**
     * Takes Class<T> exactly, where the base accepts a subtype class.
     */
    public SimpleVariable(Class<T> type, String name) {
        super(type, name);
    }

    @SuppressWarnings({"unchecked"})
    public T getValue(Dataset data, Observation observation) {
        return (T) observation.getValue(data, this);
    }

}
