package com.daltevex.udm.observation;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.variable.Variable;

/**
 * Base observation holding its name. Equality is identity, so observations with the same name stay
 * distinct; the name is what tree views show.
 */
public abstract class AbstractObservation implements Observation {

    private String name;

    protected AbstractObservation(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Asks the dataset for the value, passing this observation as the key.
     */
    public Object getValue(Dataset data, Variable variable) {
        return data.getValue(this, variable);
    }

    @Override
    public String toString() {
        return name;
    }
}
