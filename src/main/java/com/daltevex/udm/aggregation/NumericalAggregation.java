/*
 * Numeric aggregation that can also return a value chosen by one of the listed statistic kinds.
 */
package com.daltevex.udm.aggregation;

public interface NumericalAggregation<T extends Number> extends Aggregation<T> {

    /**
     * distribution type.
     */
    public enum Type {
        Count,
        Sum, Mean, Median,
        Min, Max,
        StdDev
    }

    T getValue(Type type);
}
