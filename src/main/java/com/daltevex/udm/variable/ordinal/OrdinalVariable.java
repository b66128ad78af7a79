package com.daltevex.udm.variable.ordinal;

import com.daltevex.udm.variable.Variable;

/**
 * Variable whose values are ordered through a two-argument compare method.
 */
public interface OrdinalVariable<T> extends Variable<T> {
    int compare(T value1, T value2);
}
