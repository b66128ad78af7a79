package com.daltevex.udm.timeseries;

/**
 * A representation of a time series specialized for {@link Number}s.
 *
 * @param <T> the type of the time series values
 */
public interface NumericalTimeSeries<T extends Number> extends TimeSeries<T> {
    /**
     * Bounds of the series values, compared by their double values.
     */
    T getMinValue();

    T getMaxValue();

}
