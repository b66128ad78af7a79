/*
 * A series variable whose values are time series, adding getters for the min time, max time and
 * duration variables derived from it.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.numerical.DurationVariable;
import com.daltevex.udm.variable.numerical.MaxTimeVariable;
import com.daltevex.udm.variable.numerical.MinTimeVariable;
import com.daltevex.udm.variable.series.SeriesVariable;

public interface TimeSeriesVariable<T> extends SeriesVariable<TimeSeries<T>, T> {

    MinTimeVariable getMinTimeVariable();

    MaxTimeVariable getMaxTimeVariable();

    DurationVariable getDurationVariable();
}
