/*
 * Lets a numerical series build another series from a supplied array of values.
 */
package com.daltevex.udm.timeseries;

public interface DuplicableNumericalTimeSeries <T extends Number> extends NumericalTimeSeries<T> {
    public NumericalTimeSeries<T> duplicate(T[] values);
}
