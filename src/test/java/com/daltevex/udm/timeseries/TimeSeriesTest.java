/*
 * Checks time-series containers, table-backed series, time-series variables and smoothing against
 * small hand-computed values. Each test builds its series point by point, often out of time order,
 * to show that items keep insertion order while min and max times are taken over all items.
 * Variables are read through a SimpleDataset wrapped around a SimpleData whose root holds the
 * observations. Smoothing results are checked on lines and parabolas, which these filters
 * reproduce exactly, so only the dropped end points change the counts.
 */
package com.daltevex.udm.timeseries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.udm.data.SimpleData;
import com.daltevex.udm.dataset.SimpleDataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.observation.SimpleObservation;
import com.daltevex.udm.values.HashMapValues;
import com.daltevex.udm.variable.timeseries.SimpleNumericalTimeSeriesVariable;
import com.daltevex.udm.variable.timeseries.SimpleTimeSeriesVariable;

import java.io.StringReader;

import org.junit.Test;

public class TimeSeriesTest {

    @Test
    public void containersKeepTheirTimesAndBounds() {
        // Added out of time order; the copy still gives 10 and 30 as its time bounds, but index 1
        // is "early", the second value added, so items are not sorted by time.
        final SimpleTimeSeries<String> labels = new SimpleTimeSeries<String>(String.class);
        labels.addValue(30L, "late");
        labels.addValue(10L, "early");
        final SimpleTimeSeries<String> copy = new SimpleTimeSeries<String>(labels);
        assertEquals("10 30 early", copy.getMinTime() + " " + copy.getMaxTime() + " " + copy.getValue(1));

        final SimpleNumericalTimeSeries<Double> numbers = new SimpleNumericalTimeSeries<Double>(Double.class);
        numbers.addValue(1L, 3.0);
        // The null item counts toward the 3 items but is skipped by the value range, leaving -1.0
        // to 3.0.
        numbers.addValue(2L, null);
        numbers.addValue(3L, -1.0);
        assertEquals("3 -1.0 3.0", numbers.getItemCount() + " " + numbers.getMinValue() + " " + numbers.getMaxValue());
        final DoubleNumericalTimeSeries doubles = new DoubleNumericalTimeSeries();
        doubles.addValue(5L, 2.0);
        doubles.addValue(4L, 7.0);
        assertEquals("4 5 2.0 7.0", doubles.getMinTime() + " " + doubles.getMaxTime() + " " + doubles.getMinValue() + " " + doubles.getMaxValue());

        // Start 1000 and step 60 give times 1000, 1060 and 1120 for the three values.
        final RegularNumericalTimeSeries<Integer> regular = new RegularNumericalTimeSeries<Integer>(Integer.class, 1000L, 60);
        regular.setValues(new Integer[] {5, 9, 7});
        assertEquals("1000 1120 1120 9", regular.getMinTime() + " " + regular.getTime(2) + " " + regular.getMaxTime() + " " + regular.getMaxValue());
        // duplicate keeps the start and step, so two values give times 1000 and 1060, and a
        // maximum time of 1060.
        final NumericalTimeSeries<Integer> regularCopy = regular.duplicate(new Integer[] {1, 2});
        assertEquals("1060 1060 2", regularCopy.getTime(1) + " " + regularCopy.getMaxTime() + " " + regularCopy.getMaxValue());

        // Times are paired with values by position: (5, 4), (1, 8), (9, 6); duplicate keeps the
        // times, so copy item 1 is still at time 1 with value 3.
        final IrregularNumericalTimeSeries<Integer> irregular = new IrregularNumericalTimeSeries<Integer>(Integer.class, new Long[] {5L, 1L, 9L});
        irregular.setValues(new Integer[] {4, 8, 6});
        final NumericalTimeSeries<Integer> irregularCopy = irregular.duplicate(new Integer[] {0, 3, 2});
        assertEquals("1 9 4 8", irregular.getMinTime() + " " + irregular.getMaxTime() + " " + irregular.getMinValue() + " " + irregular.getMaxValue());
        assertEquals("1 3", irregularCopy.getTime(1) + " " + irregularCopy.getMaxValue());

        // The three irregular items come first, then the three regular ones, so index 4 is regular
        // item 1 (time 1060, value 9); the bounds span both: 1 to 1120.
        final CompositeTimeSeries<Integer> composite = new CompositeTimeSeries<Integer>(irregular);
        composite.addTimeSeries(regular);
        assertEquals("6 1060 9 1 1120", composite.getItemCount() + " " + composite.getTime(4) + " " + composite.getValue(4)
                + " " + composite.getMinTime() + " " + composite.getMaxTime());
    }

    @Test
    public void dataModelSeriesReadTheirColumns() {
        // Tab-separated text with a header row and three data rows: times 1, 2, 4.
        final DataModel table = DataHelper.loadTxt(new StringReader("T\tV\tNote\n1\t5\tx\n2\t7\ty\n4\t6\tz\n"));
        // Column 0 gives the times and column 2 the values, typed as String; row 1 holds "y".
        final DataModelTimeSeries notes = new DataModelTimeSeries(table, 0, 2);
        assertEquals("String 1 4 y", notes.getType().getSimpleName() + " " + notes.getMinTime() + " " + notes.getMaxTime() + " " + notes.getValue(1));
        // The last two arguments select table rows 1 and 2 (times 2 and 4, values 7 and 6), and
        // the text cells come back as Doubles.
        final DataModelNumericalTimeSeries values = new DataModelNumericalTimeSeries(table, 0, 1, 1, 2);
        assertEquals("2 2 4 6.0 7.0", values.getItemCount() + " " + values.getTime(0) + " " + values.getMaxTime()
                + " " + values.getMinValue() + " " + values.getMaxValue());
    }

    @Test
    public void timeSeriesVariablesGiveTimesAndStatistics() {
        final SimpleNumericalTimeSeries<Double> heartRate = new SimpleNumericalTimeSeries<Double>(Double.class);
        // Out of time order: the first item added is 6.0 at time 60, while the earliest time, 0,
        // holds 2.0.
        heartRate.addValue(60L, 6.0);
        heartRate.addValue(0L, 2.0);
        heartRate.addValue(120L, 4.0);
        // The raw Class cast is needed because a class literal cannot carry type arguments.
        final SimpleNumericalTimeSeriesVariable<Double> variable = new SimpleNumericalTimeSeriesVariable<Double>(
                (Class) SimpleNumericalTimeSeries.class, Double.class, "HR", "Heart rate");
        final SimpleTimeSeriesVariable<String> labels = new SimpleTimeSeriesVariable<String>(
                (Class) SimpleTimeSeries.class, String.class, "Label", "Label");
        final SimpleTimeSeries<String> label = new SimpleTimeSeries<String>(String.class);
        label.addValue(10L, "a");
        label.addValue(40L, "b");

        final SimpleData data = new SimpleData();
        final HashMapValues values = new HashMapValues();
        values.addValue(variable, heartRate);
        values.addValue(labels, label);
        final Observation subject = new SimpleObservation("subject");
        final Observation empty = new SimpleObservation("empty");
        data.addObservation(data.getObservationHierarchy().getRoot(), subject, values);
        // "empty" has a values map with nothing for either variable and is used for the null cases
        // at the end.
        data.addObservation(data.getObservationHierarchy().getRoot(), empty, new HashMapValues());
        final SimpleDataset dataset = new SimpleDataset(data);

        // Times 0, 60 and 120 give min 0, max 120 and duration 120 - 0 = 120; values 6, 2 and 4
        // give sum 12 and mean 4.
        assertEquals(0L, variable.getMinTimeVariable().getValue(dataset, subject).longValue());
        assertEquals(120L, variable.getMaxTimeVariable().getValue(dataset, subject).longValue());
        assertEquals(120L, variable.getDurationVariable().getValue(dataset, subject).longValue());
        assertEquals(3, variable.getCountVariable().getValue(dataset, subject).intValue());
        assertEquals(12.0, variable.getSumVariable().getValue(dataset, subject), 0);
        assertEquals(4.0, variable.getMeanVariable().getValue(dataset, subject), 0);
        assertEquals(2.0, variable.getMinVariable().getValue(dataset, subject));
        assertEquals(6.0, variable.getMaxVariable().getValue(dataset, subject));
        // Squared deviations from 4 are 4, 4 and 0, summing to 8; dividing by n = 3 rather than n
        // - 1 gives sqrt(8/3).
        assertEquals(Math.sqrt(8.0 / 3), variable.getStdDevVariable().getValue(dataset, subject), 1e-12);
        assertEquals(4.0, variable.getMedianVariable().getValue(dataset, subject), 0);
        // First means first added (6.0 at time 60), not earliest in time; 6.0 has index 2 among
        // the sorted values 2, 4 and 6.
        assertEquals(6.0, variable.getFirstVariable().getValue(dataset, subject));
        assertEquals(2, variable.getIndexSeriesVariable().getValue(dataset, subject).getIndex(6.0));
        assertEquals(6.0, variable.getHistogramVariable().getValue(dataset, subject).getMaxValue(), 0);

        // The same statistics work on a String series: duration 40 - 10 = 30, first "a" and count
        // 2.
        assertEquals(30L, labels.getDurationVariable().getValue(dataset, subject).longValue());
        assertEquals("a", labels.getFirstVariable().getValue(dataset, subject));
        assertEquals(2, labels.getCountVariable().getValue(dataset, subject).intValue());

        final SimpleNumericalTimeSeries<Double> gap = new SimpleNumericalTimeSeries<Double>(Double.class);
        gap.addValue(0L, 2.0);
        gap.addValue(60L, null);
        gap.addValue(120L, 4.0);
        final HashMapValues gapValues = new HashMapValues();
        gapValues.addValue(variable, gap);
        final Observation withGap = new SimpleObservation("gap");
        // Added after the dataset was built, and the dataset still sees it.
        data.addObservation(data.getObservationHierarchy().getRoot(), withGap, gapValues);
        // The null is left out: the mean of 2 and 4 is 3, deviations are ±1, and 2 / 2 = 1.
        assertEquals(1.0, variable.getStdDevVariable().getValue(dataset, withGap), 1e-12);

        // With no series the time and mean statistics are null, but the count is 0, not null.
        assertNull(variable.getMinTimeVariable().getValue(dataset, empty));
        assertNull(variable.getDurationVariable().getValue(dataset, empty));
        assertEquals(0, variable.getCountVariable().getValue(dataset, empty).intValue());
        assertNull(variable.getMeanVariable().getValue(dataset, empty));
    }

    @Test
    public void smoothingKeepsLinesAndQuadraticsAndDropsTheEnds() {
        // Raw types let the loop add plain doubles; the generic type is unchecked here.
        final SimpleNumericalTimeSeries line = new SimpleNumericalTimeSeries<Double>(Double.class);
        final SimpleNumericalTimeSeries parabola = new SimpleNumericalTimeSeries<Double>(Double.class);
        for (long i = 0; i < 10; i++) {
            line.addValue(i, 2.0 * i + 1);
            parabola.addValue(i, (double) i * i);
        }
        final MovingAverageTimeSeries average = new MovingAverageTimeSeries(line, 2);
        assertEquals(6, average.getItemCount());
        assertEquals(2L, average.getTime(0));
        assertEquals(5.0, average.getValue(0), 1e-12);
        assertEquals(15.0, average.getValue(5), 1e-12);

        // With these arguments three points go at each end (10 give 4, starting at time 3), and
        // the parabola is kept within 1e-4: 3² = 9 and 6² = 36.
        final SavitzkyGolayTimeSeries smoothed = new SavitzkyGolayTimeSeries(parabola, 3, 2);
        assertEquals(4, smoothed.getItemCount());
        assertEquals(3L, smoothed.getTime(0));
        assertEquals(9.0, smoothed.getValue(0), 1e-4);
        assertEquals(36.0, smoothed.getValue(3), 1e-4);
    }

    @Test
    public void smoothingVariablesSmoothTheSourceSeries() {
        final SimpleNumericalTimeSeries<Double> line = new SimpleNumericalTimeSeries<Double>(Double.class);
        for (long i = 0; i < 70; i++) {
            line.addValue(i, 0.5 * i);
        }
        final SimpleNumericalTimeSeriesVariable<Double> variable = new SimpleNumericalTimeSeriesVariable<Double>(
                (Class) SimpleNumericalTimeSeries.class, Double.class, "x", "x");
        final SimpleData data = new SimpleData();
        final HashMapValues values = new HashMapValues();
        values.addValue(variable, line);
        final Observation subject = new SimpleObservation("subject");
        data.addObservation(data.getObservationHierarchy().getRoot(), subject, values);
        final SimpleDataset dataset = new SimpleDataset(data);

        // The default moving average drops 30 points at each end: 70 give 10, starting at time 30
        // with 0.5*30 = 15.
        final TimeSeries<Double> average = variable.getMovingAverageNumericalTimeSeriesVariable().getValue(dataset, subject);
        assertEquals(10, average.getItemCount());
        assertEquals(30L, average.getTime(0));
        assertEquals(15.0, average.getValue(0), 1e-9);
        final TimeSeries<Double> smoothed = variable.getSavitzkyGolayNumericalTimeSeriesVariable().getValue(dataset, subject);
        // Also ten points, the last at time 39, where the line gives 0.5*39 = 19.5.
        assertEquals(10, smoothed.getItemCount());
        assertEquals(19.5, smoothed.getValue(9), 1e-2);
    }
}
