/*
 * A numerical time series variable whose value is read directly from each observation, not derived
 * from another variable.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.timeseries.NumericalTimeSeries;

public class SimpleNumericalTimeSeriesVariable<T extends Number> extends AbstractNumericalTimeSeriesVariable<T> {

    public SimpleNumericalTimeSeriesVariable(Class<? extends NumericalTimeSeries<T>> type, Class<? extends T> subType, String name, String label) {
        super(type, name, label, subType);
    }

    @Override
    public NumericalTimeSeries<T> getValue(Dataset data, Observation o) {
        // Throws ClassCastException if the stored value is not a NumericalTimeSeries.
        return (NumericalTimeSeries<T>) o.getValue(data, this);
    }

    @Override
    public boolean isNumericalTimeSeries() {
        return true;
    }

}
