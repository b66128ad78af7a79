/*
 * Exposes all values of an ordered aggregation plus a minimum and a last value.
 */
package com.daltevex.udm.aggregation;

public interface OrdinalAggregation<T> {

    Iterable<T> getValues();

    T getMinValue();

    T getLastValue();
}
