/*
 * Wraps an Operation as a numerical time series variable. Each observation's value is computed
 * through the operation and, when the operation is cacheable, the result is stored in the dataset.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.Operation;

public class DerivedNumericalTimeSeriesVariable<T extends TimeSeries<V>, V> extends AbstractNumericalTimeSeriesVariable {

    private final Operation operation;

    public DerivedNumericalTimeSeriesVariable(Class<? extends T> type, Class<? extends V> subType, String name, String label, Operation operation) {
        super(type, name, label, subType);
        this.operation = operation;
    }

    @Override
    public T getValue(Dataset data, Observation o) {
        if (operation.isCacheable()) {
            final Object value = data.getValueCache(this, o);
            if (value != null) {
                return (T) value;
            }

            // A null cache hit is ambiguous: this check tells a stored null result apart from a
            // value never computed, so null results are not recomputed.
            if (data.isValueCached(this, o)) {
                return null;
            }

            final T t = computeValue(data, o);
            // Stores even a null result, so the check above finds it next time.
            data.addValue(this, o, t);
            return t;
        } else {
            return computeValue(data, o);
        }
    }

    private T computeValue(Dataset data, Observation o) {
        return (T) operation.getValue(data, o);
    }

}
