package com.daltevex.udm.timeseries;

/**
 * A representation of a time series - a set of time-value pairs using an equidistant, incremental time.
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
public class RegularNumericalTimeSeries<T extends Number> implements DuplicableNumericalTimeSeries<T> {
    private T[] values;
    private Long start;
    private Long increment;
    private T minValue;
    private T maxValue;
    private Class<? extends T> type;

    /**
     * Only start and increment define the time axis; no times are stored. Duplicates reuse both.
     */
    public RegularNumericalTimeSeries(Class<? extends T> type, Long start, long increment) {
        super();
        assert Number.class.isAssignableFrom(type) : "Invalid type " + type;
        this.type = type;
        this.start = start;
        this.increment = increment;
    }

    public NumericalTimeSeries<T> duplicate(T[] values) {
        RegularNumericalTimeSeries<T> timeSeries = new RegularNumericalTimeSeries<T>(type, start, increment);
        timeSeries.setValues(values);
        return timeSeries;
    }

    public Class<? extends T> getType() {
        return type;
    }

    public long getTime(int index) {
        // index is widened to long before multiplying, so the product does not wrap at int range:
        // start 1000, increment 60, index 3 gives 1180.
        return start + index * increment;
    }

    public T getValue(int index) {
        return values[index];
    }

    /**
     * setValues must have been called first, or values is null.
     */
    public int getItemCount() {
        return values.length;
    }

    public long getMinTime() {
        return start;
    }

    public long getMaxTime() {
        return start + (values.length - 1) * increment;
    }

    /**
     * Each element must be non-null; bounds compare by double value, with ties keeping the earlier
     * element.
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
