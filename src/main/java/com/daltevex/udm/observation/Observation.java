package com.daltevex.udm.observation;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.variable.Variable;

import java.io.Serializable;

/**
 * The class represents an observation of the world.
 */
public interface Observation extends Serializable {

    /**
     * Return the name
     *
     * @return Name of the observation
     */
    String getName();

    /**
     * Modify the name
     *
     * @param name New name
     */
    void setName(String name);

    /**
     * Value of the given variable for this observation, looked up in the given dataset.
     */
    Object getValue(Dataset data, Variable variable);

}
