package com.daltevex.udm.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * A representation of a time series whose item values are of type {@link Number}.
 * <p/>
 * The time is represented by a long integer (<tt>long</tt>) rather than a Java {@link java.util.Date} for two reasons:
 * </p>
 * <ol>
 * <li>Efficiency: long integers need only 8 bytes, while a {@link java.util.Date} instance has 24 bytes including internal objects.</li>
 * <li>Not all data series may be in Gregorian calendar units such as seconds, minutes, hours, days, weeks, months, years, etc.
 * An example are periods or voltage of some weak brain signals that are only dozens of milliseconds.</li>
 * </ol>
 *
 * @param <T> the type of the time series values within {@link Number}
 * @see TimeSeries
 * @see NumericalTimeSeries
 */
public class SimpleNumericalTimeSeries<T extends Number> implements NumericalTimeSeries<T> {
    private List<Long> times;
    private List<T> values;
    /**
     * Starting values returned while the series is empty.
     */
    private Long min = Long.MAX_VALUE;
    private Long max = Long.MIN_VALUE;

    private T minValue;
    private T maxValue;
    private Class<? extends T> type;

    /**
     * Initialize this time series instance into a series with the exactly same values as an existing one.
     *
     * @param timeSeries the data with which the time series is initialized
     */
    public SimpleNumericalTimeSeries(TimeSeries<T> timeSeries) {
        // Copies items in source order through addValue, so the bounds are rebuilt from them.
        this(timeSeries.getType());
        for (int i = 0; i < timeSeries.getItemCount(); i++) {
            addValue(timeSeries.getTime(i), timeSeries.getValue(i));
        }
    }

    public SimpleNumericalTimeSeries(Class<? extends T> type) {
        super();
        // Checked only when assertions are enabled.
        assert Number.class.isAssignableFrom(type) : "Invalid type " + type;
        this.type = type;
        times = new ArrayList<Long>();
        values = new ArrayList<T>();
    }

    public Class<? extends T> getType() {
        return type;
    }

    public long getTime(int index) {
        return times.get(index);
    }

    public T getValue(int index) {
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


    /**
     * Times need not be in order. A null time throws on unboxing. A null value is stored but
     * skipped for the value bounds, which compare by double value with ties keeping the earlier
     * item.
     */
    public void addValue(Long time, T value) {
        assert value == null || value instanceof Number : value + ", " + (value != null ? value.getClass() : "null");
        times.add(time);
        values.add(value);
        if (time < min) min = time;
        if (time > max) max = time;
        if (value instanceof Number) {
            if (minValue == null || value.doubleValue() < minValue.doubleValue())
                minValue = value;
            if (maxValue == null || value.doubleValue() > maxValue.doubleValue())
                maxValue = value;
        }
    }

    public T getMinValue() {
        return minValue;
    }

    public T getMaxValue() {
        return maxValue;
    }
}
