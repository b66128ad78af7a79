/*
 * Stores Double values with their times in two parallel lists, which addValue always appends to
 * together. addValue also keeps a running minimum and maximum of the times and of the values.
 * Before the first add, the time bounds still read Long.MAX_VALUE and Long.MIN_VALUE, and the
 * value bounds are null.
 */
package com.daltevex.udm.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * A time series whose item values are of type {@link Double}.
 *
 * @see NumericalTimeSeries
 */
public final class DoubleNumericalTimeSeries implements NumericalTimeSeries<Double> {
    private final List<Long> times;
    private final List<Double> values;
    private Long min = Long.MAX_VALUE;
    private Long max = Long.MIN_VALUE;

    private Double minValue;
    private Double maxValue;

    public DoubleNumericalTimeSeries() {
        times = new ArrayList<Long>();
        values = new ArrayList<Double>();
    }

    public Class<? extends Double> getType() {
        return Double.class;
    }

    public long getTime(int index) {
        return times.get(index);
    }

    public Double getValue(int index) {
        return values.get(index);
    }

    public int getItemCount() {
        return times.size();
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }


    public void addValue(Long time, Double value) {
        times.add(time);
        values.add(value);
        if (time < min) min = time;
        if (time > max) max = time;
        // Example: adding 5.0 and then 2.0 sets minValue to 5.0 through the null check, then
        // lowers it to 2.0, while maxValue stays 5.0.
        if (minValue == null || value < minValue) minValue = value;
        if (maxValue == null || value > maxValue) maxValue = value;
    }

    public Double getMinValue() {
        return minValue;
    }

    public Double getMaxValue() {
        return maxValue;
    }
}
