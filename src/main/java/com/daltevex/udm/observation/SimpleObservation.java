/*
 * A named observation that gets its value for a variable by passing itself and the variable to the
 * dataset.
 */
package com.daltevex.udm.observation;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.variable.Variable;

public class SimpleObservation extends AbstractObservation {

    public SimpleObservation(String name) {
        super(name);
    }

    @Override
    public Object getValue(Dataset data, Variable variable) {
        return data.getValue(this, variable);
    }
}
