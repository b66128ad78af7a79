/*
 * Declares access to observations and variables: which observations carry a value for a variable,
 * their raw values, and a per-observation, per-variable value cache that callers fill and clear.
 */
package com.daltevex.udm.dataset;

import com.daltevex.udm.data.Data;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Variable;

import java.util.List;

/**
 * Dataset.
 */
public interface Dataset extends Data {    
    public Iterable<Observation> getObservations(Variable variable);

    public List<Observation> getObservationList(Observation observation, Variable variable);

    public Iterable<Observation> getObservations(Observation observation, Variable variable);    
    
    public Object getValue(Observation observation, Variable variable);
 
    /**
     * Takes the variable first, unlike getValue; the other cache methods keep this
     * variable-then-observation order.
     */
    public Object getValueCache(Variable variable, Observation observation);

    public boolean isValueCached(Variable variable, Observation observation);    

    public void clearCache(Variable variable);

    public void clearCache(Observation observation);    

    public void addValue(Variable variable, Observation observation, Object value);

    public Data getData();
}
