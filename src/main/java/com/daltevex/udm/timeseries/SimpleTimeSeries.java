package com.daltevex.udm.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * A representation of a time series - a set of time-value pairs.
 * <p/>
 * The time is represented by a long integer (<tt>long</tt>) rather than a Java {@link java.util.Date} for two reasons:
 * </p>
 * <ol>
 * <li>Efficiency: long integers need only 8 bytes, while a {@link java.util.Date} instance has 24 bytes including internal objects.</li>
 * <li>Not all data series may be in Gregorian calendar units such as seconds, minutes, hours, days, weeks, months, years, etc.
 * An example are periods or voltage of some weak brain signals that are only dozens of milliseconds.</li>
 * </ol>
 *
 * @param <T> the type of the time series values
 * @see TimeSeries
 * @see NumericalTimeSeries
 */
public final class SimpleTimeSeries<T> implements TimeSeries<T> {
    private final List<Long> times;
    private final List<T> values;
    /**
     * Starting values returned while empty: min Long.MAX_VALUE, max Long.MIN_VALUE.
     */
    private Long min = Long.MAX_VALUE;
    private Long max = Long.MIN_VALUE;
    private final Class<? extends T> type;

    /**
     * Initialize this time series instance into a series with the exactly same values as an existing one.
     *
     * @param timeSeries the data with which the time series is initialized
     */
    public SimpleTimeSeries(TimeSeries<T> timeSeries) {
        // The type comes from the source series; items are copied one by one in order.
        this(timeSeries.getType());
        for (int i = 0; i < timeSeries.getItemCount(); i++) {
            addValue(timeSeries.getTime(i), timeSeries.getValue(i));
        }
    }

    public SimpleTimeSeries(Class<? extends T> type) {
        super();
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
     * Items keep insertion order and times need not be sorted; only the bounds track extremes.
     * Values are not checked and may be null, but a null time throws on unboxing.
     */
    public void addValue(Long time, T value) {
        times.add(time);
        values.add(value);
        if (time < min) min = time;
        if (time > max) max = time;
    }
}
