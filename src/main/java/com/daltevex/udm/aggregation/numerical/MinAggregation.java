/*
 * Every method of this numerical aggregation returns null, whatever statistic type, dataset or
 * observation is passed, so callers receive no name, type or value from it.
 */
package com.daltevex.udm.aggregation.numerical;

import com.daltevex.udm.aggregation.NumericalAggregation;
import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;

public class MinAggregation<T extends Number> implements NumericalAggregation<T> {

    public T getValue(Type type) {
        return null;
    }

    public String getName() {
        return null;
    }

    public T getValue(Dataset data, Observation o) {
        return null;
    }

    public Class<? extends T> getType() {
        return null;
    }
}
