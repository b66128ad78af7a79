/*
 * An observation named by the given study id, whose value for a variable is read by passing itself
 * and the variable to the dataset.
 */
package com.daltevex.udm.sdtm;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.AbstractObservation;
import com.daltevex.udm.variable.Variable;

/**
 * Model the observation which represent an entire study
 */
public class StudyObservation extends AbstractObservation {

    public StudyObservation(String id) {
        super(id);
    }

    @Override
    public Object getValue(Dataset data, Variable variable) {
        return data.getValue(this, variable);
    }
}
