/*
 * Presents several time series laid end to end as one series. getTime and getValue find the child
 * that holds a global index by walking the children and subtracting the item counts of the earlier
 * ones, and return 0 past the end. The item count and the time range are added up as each child is
 * added. The value type always comes from the series passed to the constructor.
 */
package com.daltevex.udm.timeseries;

import java.util.ArrayList;
import java.util.List;

/**
 * A composite time series.
 *
 * @param <T> the type of the time series values
 */
public final class CompositeTimeSeries<T> implements TimeSeries {
    final List<TimeSeries> timeSeries;
    private Long min = Long.MAX_VALUE;
    private Long max = Long.MIN_VALUE;
    private int count = 0;
    private final Class type;

    public CompositeTimeSeries(TimeSeries<T> timeSeries) {
        this.timeSeries = new ArrayList<>();
        this.type = timeSeries.getType();
        addTimeSeries(timeSeries);
    }

    public Class getType() {
        return type;
    }

    public long getTime(int index) {
        int i = 0;
        for (TimeSeries timeSeries : this.timeSeries) {
            // Example: children of 3 and 4 items and index 5. The check 5 < 3 fails, so i becomes
            // 3; then 5 < 7 holds, and the second child is asked for index 2.
            if (index < i + timeSeries.getItemCount()) {
                return timeSeries.getTime(index - i);
            }

            i += timeSeries.getItemCount();
        }

        return 0;
    }

    public Object getValue(int index) {
        int i = 0;
        for (TimeSeries timeSeries : this.timeSeries) {
            if (index < i + timeSeries.getItemCount()) {
                return timeSeries.getValue(index - i);
            }

            i += timeSeries.getItemCount();
        }

        return 0;
    }

    public int getItemCount() {
        return count;
    }

    public long getMinTime() {
        return min;
    }

    public long getMaxTime() {
        return max;
    }


    public void addTimeSeries(TimeSeries<T> timeSeries) {
        this.timeSeries.add(timeSeries);

        long min = timeSeries.getMinTime();
        long max = timeSeries.getMaxTime();

        if (min < this.min) this.min = min;
        if (max > this.max) this.max = max;

        // The count is captured when the child is added, but the lookups read each child's current
        // count, so the two agree only if children do not change size afterwards.
        this.count += timeSeries.getItemCount();
    }
}
