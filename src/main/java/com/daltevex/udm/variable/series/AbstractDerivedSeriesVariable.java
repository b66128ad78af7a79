/*
 * Base for series-valued derived variables: it keeps the element subtype beside the series type
 * and answers getValue through the supplied operation. When the operation is cacheable, each
 * result is cached in the Dataset per variable and observation. It also creates count, first and
 * index-series helper variables on first request, each bound to this variable. Subclasses supply
 * the operation and may override type flags such as isSeries or isNumericalSeries.
 */
package com.daltevex.udm.variable.series;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.DerivedVariable;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.numerical.CountVariable;
import com.daltevex.udm.variable.numerical.FirstVariable;

/**
 * Implementation of the SeriesVariable interface.
 */
public abstract class AbstractDerivedSeriesVariable<T extends Series<V>, V>
        extends DerivedVariable<T>
        implements SeriesVariable<T, V> {
    /**
     * Class of the series items, as opposed to the series class held by the superclass.
     */
    protected final Class<? extends V> subType;

    // Predefined helper variables
    private CountVariable countVariable;
    private FirstVariable firstVariable;
    private IndexSeriesVariable<V> indexSeriesVariable;

    protected AbstractDerivedSeriesVariable(Class<? extends T> type, Class<? extends V> subType, String name, Operation operation) {
        super(type, name, operation);
        this.subType = subType;
    }

    @Override
    public Class<? extends V> getSubType() {
        return subType;
    }

    @Override
    public T getValue(Dataset data, Observation o) {
        // A null from the cache can mean either "never computed" or "computed as null", so
        // isValueCached separates the two and stops null results from being recomputed on every
        // call.
        if (operation.isCacheable()) {
            Object value = data.getValueCache(this, o);
            if (value != null) {
                return (T) value;
            } else {
                if (data.isValueCached(this, o)) {
                    return null;
                }
            }
            T t = computeValue(data, o);
            // Stores the result even when it is null, which is what lets the isValueCached check
            // above return early next time.
            data.addValue(this, o, t);
            return t;
        }
        return computeValue(data, o);
    }

    private T computeValue(Dataset data, Observation o) {
        return operation.getValue(data, o);
    }

    @Override
    public CountVariable getCountVariable() {
        // Helpers are built once and then reused, so repeated calls return the same instance.
        if (countVariable == null) {
            countVariable = new CountVariable(this);
        }
        return countVariable;
    }

    @Override
    public FirstVariable getFirstVariable() {
        if (firstVariable == null) {
            firstVariable = new FirstVariable(this);
        }
        return firstVariable;
    }

    @Override
    public IndexSeriesVariable<V> getIndexSeriesVariable() {
        if (indexSeriesVariable == null) {
            indexSeriesVariable = new IndexSeriesVariable<V>(this);
        }
        return indexSeriesVariable;
    }
}
