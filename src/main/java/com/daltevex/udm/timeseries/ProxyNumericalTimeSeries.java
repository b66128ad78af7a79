package com.daltevex.udm.timeseries;

/**
 * Base class for time series whose values and minimum/maximum values depend on the values stored in a 'parent' time series.
 */
public abstract class ProxyNumericalTimeSeries<T extends Number, V extends Number> implements NumericalTimeSeries<T> {

    private final Class<T> type;
    private final NumericalTimeSeries<V> timeSeries;

    /**
     * Times, item count and time bounds are read from the parent on every call, so they follow its
     * changes; subclasses provide the values and value bounds.
     */
    public ProxyNumericalTimeSeries(Class<T> type, NumericalTimeSeries<V> timeSeries) {
        this.type = type;
        this.timeSeries = timeSeries;
    }

    public long getTime(int index) {
        return timeSeries.getTime(index);
    }

    public long getMinTime() {
        return timeSeries.getMinTime();
    }

    public long getMaxTime() {
        return timeSeries.getMaxTime();
    }

    public Class<T> getType() {
        return type;
    }

    public int getItemCount() {
        return timeSeries.getItemCount();
    }

    protected NumericalTimeSeries<V> getTimeSeries() {
        return timeSeries;
    }
}
