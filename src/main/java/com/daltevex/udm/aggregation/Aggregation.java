/*
 * Contract for a named value computed from a dataset for one observation, with its result type.
 */
package com.daltevex.udm.aggregation;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public interface Aggregation<T> {

    T getValue(Dataset data, Observation observation);

    String getName();

    Class<? extends T> getType();
}
