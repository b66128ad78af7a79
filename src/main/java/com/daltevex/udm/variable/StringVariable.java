/*
 * Text variable whose value is read from the observation.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public class StringVariable extends AbstractVariable<String> {

    public StringVariable(String name) {
        super(String.class, name);
    }

    public String getValue(Dataset data, Observation observation) {
        // This cast is checked, so a non-String stored value throws ClassCastException here.
        return (String) observation.getValue(data, this);
    }

}
