/*
 * Declares an empty public class with no fields or methods.
 */
package com.daltevex.udm.aggregation;

public class AbstractAggregation {
}
