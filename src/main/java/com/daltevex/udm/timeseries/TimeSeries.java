/*
 * Series whose items each carry a long time, with minimum and maximum times over all items.
 */
package com.daltevex.udm.timeseries;

import com.daltevex.udm.series.Series;

public interface TimeSeries<T> extends Series<T> {

    public long getTime(int index);

    public long getMinTime();

    public long getMaxTime();

}
