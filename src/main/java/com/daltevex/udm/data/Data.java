package com.daltevex.udm.data;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.values.Values;
import com.daltevex.udm.variable.Variable;

import java.io.Serializable;
import java.util.Map;

/**
 * Interface to be implemented by all data in the UDM.
 * Provides a hierarchy of variables and a hierarchy of observations.
 */
public interface Data extends Serializable {

    /**
     * Reads one cell: the value of variable for the given observation.
     */
    Object getValue(Observation observation, Variable variable);

    Hierarchy<Variable> getVariableHierarchy();

    Hierarchy<Observation> getObservationHierarchy();

    Map<Observation, Values> getValues();
}
