/*
 * Builds the tree from the class comment and checks statistics of x over subtrees: counts, sums,
 * spread, order statistics, series, histograms and derived variables. JUnit creates a new instance
 * for each test, so the fields and tree are rebuilt every time. Field initializers run top to
 * bottom: data and the variables must exist before the add calls, and the dataset is wrapped
 * around data last. The first test also checks that a cached sum ignores a later value change
 * until it is marked dirty.
 */
package com.daltevex.udm.variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.daltevex.udm.data.SimpleData;
import com.daltevex.udm.dataset.SimpleDataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.series.IndexSeries;
import com.daltevex.udm.series.OrderedSeries;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.series.SimpleSeries;
import com.daltevex.udm.values.HashMapValues;
import com.daltevex.udm.variable.numerical.DivideVariable;
import com.daltevex.udm.variable.numerical.DoubleConverterVariable;
import com.daltevex.udm.variable.numerical.FirstVariable;
import com.daltevex.udm.variable.numerical.MedianVariable;
import com.daltevex.udm.variable.numerical.NumberVariable;
import com.daltevex.udm.variable.numerical.SumVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;
import com.daltevex.udm.variable.series.SeriesVariable;
import com.daltevex.udm.variable.time.LongTimeVariable;
import com.daltevex.util.math.histogram.Histogram;

import java.util.Date;

import org.junit.Test;

/**
 * Statistics of a numerical variable over the tree root -> a, b (b1, b2), c, where c has no value.
 */
public class StatisticsTest {

    private final SimpleData data = new SimpleData();
    private final NumberVariable<Double> x = new NumberVariable<Double>(Double.class, "x");
    private final StringVariable text = new StringVariable("text");
    private final Observation root = data.getObservationHierarchy().getRoot();
    /**
     * Kept in a field so the caching test can change b1's value after the tree is built.
     */
    private final HashMapValues b1Values = new HashMapValues();
    private final Observation a = add(root, "a", 6.0, new HashMapValues());
    /**
     * b gets no value and a null values object, so it only groups b1 and b2.
     */
    private final Observation b = add(root, "b", null, null);
    private final Observation b1 = add(b, "b1", 2.0, b1Values);
    private final Observation b2 = add(b, "b2", 4.0, new HashMapValues());
    private final Observation c = add(root, "c", null, new HashMapValues());
    private final SimpleDataset dataset = new SimpleDataset(data);

    /**
     * Stores the number under x and its text form under text, so 6.0 also gives "6.0".
     */
    private Observation add(Observation parent, String name, Double value, HashMapValues values) {
        final Observation observation = new SimpleObservation(name);
        if (value != null) {
            values.addValue(x, value);
            values.addValue(text, value.toString());
        }
        data.addObservation(parent, observation, values);
        return observation;
    }

    @Test
    public void subtreeStatisticsAreCachedUntilMarkedDirty() {
        // The root subtree holds a = 6, b1 = 2 and b2 = 4 (b and c add nothing): count 3, sum 12,
        // mean 4 and population standard deviation sqrt(8/3).
        assertEquals(3, x.getCountVariable().getValue(dataset, root).intValue());
        assertEquals(12.0, x.getSumVariable().getValue(dataset, root), 0);
        assertEquals(4.0, x.getMeanVariable().getValue(dataset, root), 0);
        assertEquals(2.0, x.getMinVariable().getValue(dataset, root));
        assertEquals(6.0, x.getMaxVariable().getValue(dataset, root));
        assertEquals(Math.sqrt(8.0 / 3), x.getStdDevVariable().getValue(dataset, root), 1e-12);
        // First follows tree order, so a's 6.0 comes first; under b, the mean is (2 + 4) / 2 = 3.
        assertEquals(6.0, new FirstVariable<Number>(x).getValue(dataset, root));
        assertEquals(3.0, x.getMeanVariable().getValue(dataset, b), 0);

        // c has no value: the count is 0 while mean, standard deviation and minimum are null.
        assertEquals(0, x.getCountVariable().getValue(dataset, c).intValue());
        assertNull(x.getMeanVariable().getValue(dataset, c));
        assertNull(x.getStdDevVariable().getValue(dataset, c));
        assertNull(x.getMinVariable().getValue(dataset, c));

        final SumVariable sum = x.getSumVariable();
        // The first read cached the sum in the dataset, so replacing b1's 2.0 with 8.0 still reads
        // 12 until setDirty(true); after that it reads 6 + 8 + 4 = 18.
        assertTrue(dataset.isValueCached(sum, root));
        b1Values.addValue(x, 8.0);
        assertEquals(12.0, sum.getValue(dataset, root), 0);
        sum.setDirty(true);
        assertEquals(18.0, sum.getValue(dataset, root), 0);
    }

    @Test
    public void seriesAreCollectedOrderedIndexedAndGiveTheMedian() {
        final SeriesVariable<? extends Series<Number>, Number> series = x.getSeriesVariable();
        // The plain series follows tree order (a, b1, b2), while the ordered series sorts
        // ascending.
        assertEquals("[6.0, 2.0, 4.0]", items(series.getValue(dataset, root)));
        final OrderedSeriesVariable ordered = x.getOrderedSeriesVariable();
        assertEquals("[2.0, 4.0, 6.0]", items(ordered.getValue(dataset, root)));

        // Over b the index series holds 2.0 and 4.0, so 4.0 is at index 1.
        final IndexSeries<Number> index = series.getIndexSeriesVariable().getValue(dataset, b);
        assertEquals(2, index.getValueCount());
        assertEquals(1, index.getIndex(4.0));

        // With three values the median is the middle one, 4; under b the even count averages 2 and
        // 4 to 3; c gives null.
        assertEquals(4.0, new MedianVariable(ordered).getValue(dataset, root), 0);
        assertEquals(3.0, new MedianVariable(ordered).getValue(dataset, b), 0);
        assertNull(new MedianVariable(ordered).getValue(dataset, c));
    }

    @Test
    public void histogramCountsEveryBinAndItsResiduals() {
        final SimpleSeries<Double> values = new SimpleSeries<Double>(Double.class);
        for (final double value : new double[] {1, 5, 13, 13, 13}) {
            values.addValue(value);
        }
        // From the assertions, bin 3 spans 10 to 14 and bin 2 is empty, so the values fall 1 | 5 |
        // none | 13, 13, 13 across bins 0 to 3.
        final GenedataHistogram histogram = new GenedataHistogram(new OrderedSeries<Double>(values), 0, 4);
        assertEquals(4, histogram.getNumberOfBins());
        assertEquals("1 1 0 3", histogram.getCountAtBin(0) + " " + histogram.getCountAtBin(1) + " "
                + histogram.getCountAtBin(2) + " " + histogram.getCountAtBin(3));
        assertEquals(3, histogram.getMaxPopulation());
        assertEquals(3, histogram.getMaxCount());
        assertEquals(1, histogram.getMinNonZeroPopulation());
        assertEquals(10.0, histogram.getBinMinValue(3), 0);
        assertEquals(14.0, histogram.getBinMaxValue(3), 0);
        // Consistent with percentages of the five values: 2 lie below bin 3 (40), 4 lie above bin
        // 0 (80) and none above bin 3 (0).
        assertEquals(40.0, histogram.getLowerResidual(3), 1e-9);
        assertEquals(80.0, histogram.getUpperResidual(0), 1e-9);
        assertEquals(0.0, histogram.getUpperResidual(3), 0);
        assertEquals(3, histogram.getBin(13));
        // Out of range gives -1 below the bins and -2 above them, while 13 lands in bin 3.
        assertEquals(-1, histogram.getBin(-3));
        assertEquals(-2, histogram.getBin(15));
        // toString reports the range of the data, 1.0 to 13.0, not the bin edges.
        assertTrue(histogram.toString().contains("range=[1.0, 13.0]"));

        final SimpleSeries<Double> edges = new SimpleSeries<Double>(Double.class);
        edges.addValue(1.0);
        edges.addValue(10.0);
        // A narrower range gives three bins; the top value 10 lands in the last bin (2), and 2 in
        // bin 0.
        final GenedataHistogram onEdges = new GenedataHistogram(new OrderedSeries<Double>(edges), 0, 4);
        assertEquals(3, onEdges.getNumberOfBins());
        assertEquals(1, onEdges.getCountAtBin(2));
        assertEquals(2, onEdges.getBin(10));
        assertEquals(0, onEdges.getBin(2));

        // Over the root the histogram spans the subtree's values 2 to 6; c, with no values, gives
        // null.
        final Histogram ofSubtree = x.getHistogramVariable().getValue(dataset, root);
        assertEquals(2.0, ofSubtree.getMinValue(), 0);
        assertEquals(6.0, ofSubtree.getMaxValue(), 0);
        assertNull(x.getHistogramVariable().getValue(dataset, c));
    }

    @Test
    public void convertedVariablesDeriveFromTheirSource() {
        // Halving a's 6.0 gives 3.0; the text variable's "6.0" is not divided and gives null.
        assertEquals(3.0, new DivideVariable(x, 2).getValue(dataset, a), 0);
        assertNull(new DivideVariable(text, 2).getValue(dataset, a));
        // The converter parses a's text "6.0" to 6.0 but gives null for a numeric source, a
        // missing value (c) and text that does not parse ("n/a").
        assertEquals(6.0, new DoubleConverterVariable(text).getValue(dataset, a), 0);
        assertNull(new DoubleConverterVariable(x).getValue(dataset, a));
        assertNull(new DoubleConverterVariable(text).getValue(dataset, c));

        final LongTimeVariable time = new LongTimeVariable("time");
        final HashMapValues values = new HashMapValues();
        // 86400000 milliseconds is one day after the epoch, and getDateValue returns it as that
        // Date.
        values.addValue(time, 86400000L);
        values.addValue(text, "n/a");
        final Observation day = new SimpleObservation("day");
        data.addObservation(root, day, values);
        assertEquals(new Date(86400000L), time.getDateValue(dataset, day));
        assertNull(new DoubleConverterVariable(text).getValue(dataset, day));
        // compare orders times ascending: 1 before 2.
        assertTrue(time.compare(1L, 2L) < 0);
        assertFalse(time.compare(2L, 1L) < 0);
    }

    private static String items(Series<?> series) {
        // Renders a Series like List.toString, reading items by index through getItemCount and
        // getValue.
        final StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < series.getItemCount(); i++) {
            builder.append(i > 0 ? ", " : "").append(series.getValue(i));
        }
        return builder.append("]").toString();
    }
}
