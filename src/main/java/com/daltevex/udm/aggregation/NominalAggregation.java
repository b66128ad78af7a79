/*
 * Exposes an iterable of values and extends no other interface.
 */
package com.daltevex.udm.aggregation;

public interface NominalAggregation<T> {
    
    Iterable<T> getValues();
}
