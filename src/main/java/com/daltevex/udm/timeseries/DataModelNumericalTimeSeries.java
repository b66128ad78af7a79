package com.daltevex.udm.timeseries;

import com.daltevex.data.DataModel;

/**
 * A time series that is based on a {@link DataModel}.
 * <p/>
 * It is important to specify the time column (return value of getTime()) as it is currently not possible to specify if a column represents
 * time and converted consistently (e.g. to milliseconds).
 *
 * @see DataModel
 */
public final class DataModelNumericalTimeSeries implements NumericalTimeSeries {
    private final DataModel dataModel;
    private final int timeColumn;
    private final int valueColumn;


    /**
     * With no rows these starting values are what getMinTime and getMaxTime return: Long.MAX_VALUE
     * and Long.MIN_VALUE.
     */
    private Long minTime = Long.MAX_VALUE;
    private Long maxTime = Long.MIN_VALUE;

    private Number minValue;
    private Number maxValue;

    private final int first;
    private final int count;

    /**
     * Creates a time series based on a data model. Note that the time and value column are based on the data model column indices.
     *
     * @param dataModel   the data model
     * @param timeColumn  the column number of the time series
     * @param valueColumn the column number of the series values
     */
    public DataModelNumericalTimeSeries(DataModel dataModel, int timeColumn, int valueColumn) {
        // Covers every row the model has at construction time.
        this(dataModel, timeColumn, valueColumn, 0, dataModel.getRowCount());
    }

    /**
     * Creates a time series based on a data model. Note that the time and value column are based on the data model column indices.
     *
     * @param dataModel   the data model
     * @param timeColumn  the column number of the time series
     * @param valueColumn the column number of the series values
     * @param first       the first row
     * @param count       the number of rows
     */
    public DataModelNumericalTimeSeries(DataModel dataModel, int timeColumn, int valueColumn, int first, int count) {
        // Bounds are computed once here from rows first to first+count-1; later changes to the
        // model do not update them or count.
        this.dataModel = dataModel;
        this.timeColumn = timeColumn;
        this.valueColumn = valueColumn;
        this.first = first;
        this.count = count;

        // todo use row sorter if available
        for (int i = 0; i < this.count; i++) {
            // Each time cell must hold a Number, which is truncated to long; a null or non-numeric
            // cell throws.
            long time = getTime(i);
            if (time < minTime) minTime = time;
            if (time > maxTime) maxTime = time;
        }

        // Value bounds are gathered only when the column class is a Number subtype; otherwise, or
        // when count is 0, getMinValue and getMaxValue return null. A null cell in such a column
        // throws here.
        if (Number.class.isAssignableFrom(dataModel.getClass(valueColumn))) {
            for (int i = 0; i < this.count; i++) {
                Number value = (Number) getValue(i);
                if (minValue == null || value.doubleValue() < minValue.doubleValue()) minValue = value;
                if (maxValue == null || value.doubleValue() > maxValue.doubleValue()) maxValue = value;
            }
        }
    }

    public Class getType() {
        return dataModel.getClass(valueColumn);
    }

    public long getTime(int index) {
        // Index is relative to first, so index 0 reads model row first.
        return ((Number)dataModel.getObject(first + index, timeColumn)).longValue();
    }

    public Object getValue(int index) {
        return dataModel.getObject(first + index, valueColumn);
    }

    public int getItemCount() {
        return count;
    }

    public long getMinTime() {
        return minTime;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public Number getMinValue() {
        return minValue;
    }

    public Number getMaxValue() {
        return maxValue;
    }
}
