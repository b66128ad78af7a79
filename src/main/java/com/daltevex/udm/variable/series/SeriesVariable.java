/*
 * Contract for a variable whose value is a Series of V; it exposes the item class and helper
 * count, first and index-series variables.
 */
package com.daltevex.udm.variable.series;

import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Variable;
import com.daltevex.udm.variable.numerical.CountVariable;
import com.daltevex.udm.variable.numerical.FirstVariable;

/**
 * Interface to define a series variable.
 */
public interface SeriesVariable<T extends Series<V>, V> extends Variable<T> {
    Class<? extends V> getSubType();

    CountVariable getCountVariable();

    FirstVariable getFirstVariable();

    IndexSeriesVariable<V> getIndexSeriesVariable();
}
