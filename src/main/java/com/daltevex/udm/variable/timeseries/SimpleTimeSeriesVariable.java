/*
 * A time series variable with elements of any type, read directly from each observation. It offers
 * only derived variables that need no numeric elements: count, first value, min and max time,
 * duration and index series. Each is built over this variable on first request and reused
 * afterwards. The class is final, so it cannot be extended.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.AbstractVariable;
import com.daltevex.udm.variable.numerical.CountVariable;
import com.daltevex.udm.variable.numerical.DurationVariable;
import com.daltevex.udm.variable.numerical.FirstVariable;
import com.daltevex.udm.variable.numerical.MaxTimeVariable;
import com.daltevex.udm.variable.numerical.MinTimeVariable;
import com.daltevex.udm.variable.series.IndexSeriesVariable;

public final class SimpleTimeSeriesVariable<T> extends AbstractVariable<TimeSeries<T>> implements TimeSeriesVariable<T> {

    /**
     * Element class of the series, such as String, kept beside the series class passed to the
     * superclass.
     */
    private final Class<? extends T> subType;

    private CountVariable countVariable;

    private FirstVariable firstVariable;

    private MinTimeVariable minTimeVariable;

    private MaxTimeVariable maxTimeVariable;

    private DurationVariable durationVariable;

    private IndexSeriesVariable<T> indexSeriesVariable;


    public SimpleTimeSeriesVariable(Class<? extends TimeSeries<T>> type, Class<? extends T> subType, String name, String label) {
        super(type, name, label);
        this.subType = subType;
    }

    public Class<? extends T> getSubType() {
        return subType;
    }

    @Override
    public TimeSeries<T> getValue(Dataset data, Observation o) {
        // The stored value is cast to TimeSeries; any other type throws ClassCastException here.
        return (TimeSeries<T>) o.getValue(data, this);
    }

    @Override
    public boolean isTimeSeries() {
        // Reports true so the variable is recognised as a time series; isNumericalTimeSeries is
        // not overridden here.
        return true;
    }

    @Override
    public CountVariable getCountVariable() {
        // The first call creates the count variable over this one, and later calls return the same
        // instance, as every getter below does.
        if (countVariable == null) {
            countVariable = new CountVariable(this);
        }
        return countVariable;
    }

    @Override
    public FirstVariable getFirstVariable() {
        if (firstVariable == null) {
            firstVariable = new FirstVariable(this);
        }
        return firstVariable;
    }

    @Override
    public MinTimeVariable getMinTimeVariable() {
        // The time getters implement TimeSeriesVariable and follow the same create-once pattern.
        if (minTimeVariable == null) {
            minTimeVariable = new MinTimeVariable(this);
        }
        return minTimeVariable;
    }

    @Override
    public MaxTimeVariable getMaxTimeVariable() {
        if (maxTimeVariable == null) {
            maxTimeVariable = new MaxTimeVariable(this);
        }
        return maxTimeVariable;
    }

    @Override
    public DurationVariable getDurationVariable() {
        if (durationVariable == null) {
            durationVariable = new DurationVariable(this);
        }
        return durationVariable;
    }

    @Override
    public IndexSeriesVariable<T> getIndexSeriesVariable() {
        if (indexSeriesVariable == null) {
            indexSeriesVariable = new IndexSeriesVariable<>(this);
        }
        return indexSeriesVariable;
    }

}
