/*
 * Computation that a derived variable delegates to, named, serializable and flagged as cacheable
 * or not.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

import java.io.Serializable;

public interface Operation<T> extends Serializable {

    String getName();

    boolean isCacheable();

    T getValue(Dataset data, Observation observation);

}
