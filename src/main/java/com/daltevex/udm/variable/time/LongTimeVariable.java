/*
 * Exposes a long stored in each observation as a time value: getValue reads it through the
 * observation, getDateValue wraps it in a Date, and compare orders two values numerically. Every
 * derived statistic getter returns null, so callers must check before use.
 */
package com.daltevex.udm.variable.time;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.AbstractVariable;
import com.daltevex.udm.variable.HistogramVariable;
import com.daltevex.udm.variable.numerical.CountVariable;
import com.daltevex.udm.variable.numerical.MaxVariable;
import com.daltevex.udm.variable.numerical.MeanVariable;
import com.daltevex.udm.variable.numerical.MinVariable;
import com.daltevex.udm.variable.numerical.SumVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;

import java.util.Date;

public class LongTimeVariable extends AbstractVariable<Long> implements TimeVariable<Long> {

    public LongTimeVariable(String name) {
        super(Long.class, name);
    }

    @Override
    public Long getValue(Dataset data, Observation o) {
        // The observation hands back an untyped value; the cast throws ClassCastException if it is
        // not a Long.
        return (Long) o.getValue(data, this);
    }

    @Override
    public Date getDateValue(Dataset data, Observation o) {
        // Date reads the long as milliseconds since the epoch; a null stored value makes the
        // unboxing throw NullPointerException.
        return new Date(getValue(data, o));
    }

    @Override
    public int compare(Long o1, Long o2) {
        // Natural Long order, so 5 against 7 gives a negative result; a null argument throws.
        return o1.compareTo(o2);
    }

    @Override
    public CountVariable getCountVariable() {
        return null;
    }

    @Override
    public MinVariable<Long> getMinVariable() {
        return null;
    }

    @Override
    public MeanVariable getMeanVariable() {
        return null;
    }

    @Override
    public MaxVariable<Long> getMaxVariable() {
        return null;
    }

    @Override
    public SumVariable getSumVariable() {
        return null;
    }

    @Override
    public HistogramVariable getHistogramVariable() {
        return null;
    }

    @Override
    public OrderedSeriesVariable getOrderedSeriesVariable() {
        return null;
    }

}
