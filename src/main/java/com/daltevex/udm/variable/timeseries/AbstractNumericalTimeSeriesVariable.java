/*
 * Base for variables whose value is a numeric time series; it holds the element type and hands out
 * variables derived from this one. Each derived variable, from count and extremes to median,
 * histogram and the two smoothed series, is created on first request with this variable as its
 * source. It is then kept in a field, so later calls return the same instance. The class also
 * reports itself as a numerical time series.
 */
package com.daltevex.udm.variable.timeseries;

import com.daltevex.udm.timeseries.TimeSeries;
import com.daltevex.udm.variable.AbstractVariable;
import com.daltevex.udm.variable.HistogramVariable;
import com.daltevex.udm.variable.numerical.CountVariable;
import com.daltevex.udm.variable.numerical.DurationVariable;
import com.daltevex.udm.variable.numerical.FirstVariable;
import com.daltevex.udm.variable.numerical.MaxTimeVariable;
import com.daltevex.udm.variable.numerical.MaxVariable;
import com.daltevex.udm.variable.numerical.MeanVariable;
import com.daltevex.udm.variable.numerical.MedianVariable;
import com.daltevex.udm.variable.numerical.MinTimeVariable;
import com.daltevex.udm.variable.numerical.MinVariable;
import com.daltevex.udm.variable.numerical.StdDevVariable;
import com.daltevex.udm.variable.numerical.SumVariable;
import com.daltevex.udm.variable.series.IndexSeriesVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;

public class AbstractNumericalTimeSeriesVariable<T extends Number> extends AbstractVariable<TimeSeries<T>> implements NumericalTimeSeriesVariable<T> {

    /**
     * Class of the series elements, such as Double for a series of doubles, kept apart from the
     * series class passed to the superclass.
     */
    protected final Class<? extends T> subType;

    /**
     * Each of the following fields starts null and is filled by its getter on the first call, then
     * reused for the life of this variable.
     */
    private CountVariable countVariable;

    private FirstVariable firstVariable;

    private MinVariable minVariable;

    private MeanVariable meanVariable;

    private MaxVariable maxVariable;

    private SumVariable sumVariable;

    private StdDevVariable stdDevVariable;

    private MinTimeVariable minTimeVariable;

    private MaxTimeVariable maxTimeVariable;

    private DurationVariable durationVariable;

    private OrderedSeriesVariable<T> orderedSeriesVariable;

    private IndexSeriesVariable<T> indexSeriesVariable;

    private MedianVariable medianVariable;

    private HistogramVariable histogramVariable;

    private SavitzkyGolayNumericalTimeSeriesVariable savitzkyGolayNumericalTimeSeriesVariable;

    private MovingAverageNumericalTimeSeriesVariable movingAverageNumericalTimeSeriesVariable;


    /**
     * type is the series class passed up as this variable's value type; subType is the element
     * class kept here.
     */
    public AbstractNumericalTimeSeriesVariable(Class<? extends TimeSeries<T>> type, String name, String label, Class<? extends T> subType) {
        super(type, name, label);
        this.subType = subType;
    }

    public Class<? extends T> getSubType() {
        return subType;
    }

    /**
     * Returns true for this class and for any subclass that does not override it.
     */
    @Override
    public boolean isNumericalTimeSeries() {
        return true;
    }

    @Override
    public CountVariable getCountVariable() {
        // The first call builds a CountVariable over this variable and later calls return the
        // cached one, so repeated calls yield the identical object.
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
    public MinVariable getMinVariable() {
        if (minVariable == null) {
            minVariable = new MinVariable(this);
        }
        return minVariable;
    }

    @Override
    public MaxVariable getMaxVariable() {
        if (maxVariable == null) {
            maxVariable = new MaxVariable(this);
        }
        return maxVariable;
    }


    @Override
    public MeanVariable getMeanVariable() {
        if (meanVariable == null) {
            meanVariable = new MeanVariable(this);
        }
        return meanVariable;
    }

    @Override
    public SumVariable getSumVariable() {
        if (sumVariable == null) {
            sumVariable = new SumVariable(this);
        }
        return sumVariable;
    }

    @Override
    public StdDevVariable getStdDevVariable() {
        if (stdDevVariable == null) {
            stdDevVariable = new StdDevVariable(this);
        }
        return stdDevVariable;
    }

    /**
     * Not marked as overriding, yet these three time getters fulfil the methods declared by
     * TimeSeriesVariable.
     */
    public MinTimeVariable getMinTimeVariable() {
        if (minTimeVariable == null) {
            minTimeVariable = new MinTimeVariable(this);
        }
        return minTimeVariable;
    }

    public MaxTimeVariable getMaxTimeVariable() {
        if (maxTimeVariable == null) {
            maxTimeVariable = new MaxTimeVariable(this);
        }
        return maxTimeVariable;
    }

    public DurationVariable getDurationVariable() {
        if (durationVariable == null) {
            durationVariable = new DurationVariable(this);
        }
        return durationVariable;
    }

    @Override
    public OrderedSeriesVariable<T> getOrderedSeriesVariable() {
        if (orderedSeriesVariable == null) {
            // The diamond infers T, so the ordered series variable shares this variable's element
            // type.
            orderedSeriesVariable = new OrderedSeriesVariable<>(this);
        }
        return orderedSeriesVariable;
    }

    @Override
    public IndexSeriesVariable<T> getIndexSeriesVariable() {
        if (indexSeriesVariable == null) {
            indexSeriesVariable = new IndexSeriesVariable<>(this);
        }
        return indexSeriesVariable;
    }

    @Override
    public MedianVariable getMedianVariable() {
        if (medianVariable == null) {
            medianVariable = new MedianVariable(this);
        }
        return medianVariable;
    }

    @Override
    public HistogramVariable getHistogramVariable() {
        // The histogram variable gets this variable as its source, as every lazily built variable
        // here does.
        if (histogramVariable == null) {
            histogramVariable = new HistogramVariable(this);
        }
        return histogramVariable;
    }

    /**
     * The same lazy pattern serves the smoothed series: the derived variable wraps this one and
     * computes its own value per observation through a cacheable operation.
     */
    @Override
    public SavitzkyGolayNumericalTimeSeriesVariable getSavitzkyGolayNumericalTimeSeriesVariable() {
        if (savitzkyGolayNumericalTimeSeriesVariable == null) {
            savitzkyGolayNumericalTimeSeriesVariable = new SavitzkyGolayNumericalTimeSeriesVariable(this);
        }

        return savitzkyGolayNumericalTimeSeriesVariable;
    }

    @Override
    public MovingAverageNumericalTimeSeriesVariable getMovingAverageNumericalTimeSeriesVariable() {
        // Built with this variable as input; its TimeSeriesOperation casts the input series to
        // NumericalTimeSeries before averaging.
        if (movingAverageNumericalTimeSeriesVariable == null) {
            movingAverageNumericalTimeSeriesVariable = new MovingAverageNumericalTimeSeriesVariable(this);
        }

        return movingAverageNumericalTimeSeriesVariable;
    }
}
