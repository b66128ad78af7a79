package com.daltevex.udm.timeseries;

/**
 * A representation of a time series - a set of time-value pairs. Times need not be regular.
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
 */
public class IrregularNumericalTimeSeries<T extends Number> implements DuplicableNumericalTimeSeries<T> {
    private T[] values;
    private Long[] times;
    private Long min = Long.MAX_VALUE;
    private Long max = Long.MIN_VALUE;

    private T minValue;
    private T maxValue;
    private Class<? extends T> type;

    /**
     * The times array is kept by reference, and duplicates share it. Every element must be
     * non-null. The assertion runs only when assertions are enabled.
     */
    public IrregularNumericalTimeSeries(Class<? extends T> type, Long[] times) {
        super();
        assert Number.class.isAssignableFrom(type) : "Invalid type " + type;
        this.times = times;

        for (Long time : times) {
            if (time < min) min = time;
            if (time > max) max = time;
        }
        this.type = type;
    }

    public NumericalTimeSeries<T> duplicate(T[] values) {
        IrregularNumericalTimeSeries<T> timeSeries = new IrregularNumericalTimeSeries<T>(type, times);
        timeSeries.setValues(values);
        return timeSeries;
    }

    public Class<? extends T> getType() {
        return type;
    }

    public long getTime(int index) {
        return times[index];
    }

    public T getValue(int index) {
        return values[index];
    }

    /**
     * Counts values, not times, so setValues must be called before use and should get an array as
     * long as times.
     */
    public int getItemCount() {
        return values.length;
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }

    /**
     * Each element must be non-null; its double value decides the bounds, and ties keep the
     * earlier element.
     */
    public void setValues(T[] values) {
        this.values = values;
        for (T value : values) {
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
