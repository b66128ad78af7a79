package com.daltevex.udm.variable;

import com.daltevex.udm.series.OrderedSeries;
import com.daltevex.util.math.histogram.Array;
import com.daltevex.util.math.histogram.Histogram;
import com.daltevex.util.math.histogram.Range;

import java.util.Arrays;

/**
 * Histogram over sorted values, with fixed-width bins aligned to a central value. Only populated
 * bins are stored: virtualIndices holds each stored bin's index and counts holds its population,
 * both in ascending bin order.
 */
public class GenedataHistogram implements Histogram {
    private int[] virtualIndices;
    private int[] counts;
    private int totalPopulationCount;
    private int minPopulationCount;
    private int minNonZeroPopulationCount;
    private int maxPopulationCount;
    private double binWidth;
    private double minimumLowerBound;
    private double minimumMiddle;
    private double minimumUpperBound;
    private double maximumUpperBound;
    private double centralValue;
    private Range dataRange;

    public int getNumberOfBins() {
        return getBinCount();
    }

    public int getCountAtBin(int b) {
        return getPopulationAt(b);
    }

    public double getBinMinValue(int b) {
        return getBinMiddle(b)-(binWidth/2);
    }

    public double getBinMaxValue(int b) {
        return getBinMiddle(b)+(binWidth/2);
    }

    public double getMinValue() {
        return dataRange.getMin();
    }

    public double getMaxValue() {
        return dataRange.getMax();
    }

    public int getMaxCount() {
        return maxPopulationCount;
    }

    protected GenedataHistogram() {
    }

    public GenedataHistogram(OrderedSeries<? extends Number> sortedValues) {
        init(sortedValues, sortedValues.getItemCount(), 2.0);
    }

    public GenedataHistogram(OrderedSeries<? extends Number> sortedValues, double coef) {
        init(sortedValues, sortedValues.getItemCount(), coef);
    }

    public GenedataHistogram(OrderedSeries<? extends Number> sortedValues, double centralValue, double binWidth) {
        init(sortedValues, sortedValues.getItemCount(), centralValue, binWidth);
    }

    /**
     * Precondition: the series is sorted ascending and holds at least valueCount items.
     */
    protected void init(OrderedSeries<? extends Number> sortedValues, int valueCount, double coef) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }

        double median = quantile(0.5, sortedValues, valueCount);
        double iq = quantile(0.75, sortedValues, valueCount) - quantile(0.25, sortedValues, valueCount);
        // Width is coef times the interquartile range times n to the power -1/3. For example, coef
        // 2, an IQR of 6 and 27 values give 2 * 6 / 3 = 4.
        double binWidth = coef * iq * Math.pow(valueCount, -1.0/3);
        if (    binWidth == 0 ||
                Double.isNaN(binWidth) ||
                Double.isInfinite(binWidth)) {
            // A zero IQR, as when most values are equal, falls back to a tenth of the full range.
            // A zero range falls back to width 1.
            binWidth = (sortedValues.getValue(valueCount - 1).doubleValue() - sortedValues.getValue(0).doubleValue()) / 10;
            if (binWidth == 0 ||
                    Double.isNaN(binWidth) ||
                    Double.isInfinite(binWidth)) {
                binWidth = 1;
            }
        }

        init(sortedValues, valueCount, median, binWidth);
    }

    /**
     * m is the centre of one bin and b is the bin width, so bin edges lie at m ± b/2 plus whole
     * multiples of b.
     */
    protected void init(OrderedSeries<? extends Number> sortedValues, int valueCount, double m, double b) {
        if (valueCount == 0) {
            throw new IllegalArgumentException("Cannot make histogram from empty array.");
        }

        dataRange = new Range(sortedValues.getValue(0).doubleValue(), sortedValues.getValue(valueCount - 1).doubleValue());

        this.centralValue = m;
        this.binWidth = b;

        totalPopulationCount = valueCount;

        // Sized for the worst case of one bin per value, then trimmed to the populated bins.
        virtualIndices = new int[totalPopulationCount];
        counts = new int[totalPopulationCount];

        // Shifts from the central value down to the first upper edge at or above the smallest
        // value. For example, m 10, b 4 and a minimum of 3 give t 12 and 12 - 4 * floor(9 / 4) =
        // 4.
        final double t = m + 0.5 * b;
        minimumUpperBound = t - b * Math.floor((t - sortedValues.getValue(0).doubleValue())/b);
        // Keeps the minimum inside the first bin even when rounding leaves the edge just below it.
        if (sortedValues.getValue(0).doubleValue() > minimumUpperBound) {
            minimumUpperBound += b;
        }
        minimumLowerBound = minimumUpperBound - b;
        minimumMiddle = minimumUpperBound - b / 2.0;

        int i, k = 0;

        maximumUpperBound = minimumUpperBound;

        minPopulationCount = totalPopulationCount;
        minNonZeroPopulationCount = totalPopulationCount;
        maxPopulationCount = 0;

        for (i = 0; i <= valueCount; i++) {
            // A value on an upper edge stays in the current bin; only a value past the edge, or the
            // end of the values, closes bin k.
            if (i == valueCount || sortedValues.getValue(i).doubleValue() > maximumUpperBound) {
                if (counts[k] < minPopulationCount) {
                    minPopulationCount = counts[k];
                }
                if (counts[k] < minNonZeroPopulationCount &&
                        counts[k] > 0) {
                    minNonZeroPopulationCount = counts[k];
                }
                if (counts[k] > maxPopulationCount) {
                    maxPopulationCount = counts[k];
                }
                if (i == valueCount) {
                    break;
                }

                // Number of bin widths to jump, so that empty bins are skipped without being
                // stored. For example, edge 4, width 4 and value 13 give ceil(2.25) = 3, and the
                // new edge is 16; value 12, on an edge, gives 2 and stays on the new edge.
                int deltaIndex = (int) Math.ceil((sortedValues.getValue(i).doubleValue() - maximumUpperBound) / b);
                virtualIndices[k + 1] = virtualIndices[k] + deltaIndex;
                k++;
                maximumUpperBound += deltaIndex * b;
            }
            counts[k]++;
        }
        // k is the last bin's position, so adding one gives the number of stored bins.
        k++;
        virtualIndices = Array.trim(virtualIndices, k);
        counts = Array.trim(counts, k);
    }

    /**
     *
     * @param value - value whose bin you want to determine
     * @return value's corresponding bin index or -1 or -2 if value falls below
     *         the lower bound(-1) or above the upper bound(-2) of the
     *         <code>Histogram</code>.
     */
    public int getBin(double value) {
        if (value < minimumLowerBound) {
            return -1;
        }
        if (value > maximumUpperBound) {
            return -2;
        }

        // The index is virtual, counted from the first bin, so empty bins are counted too. A value
        // on an upper edge belongs to the bin below it, as in init.
        return (int) Math.ceil((value - minimumLowerBound) / binWidth) - 1;
    }

    /**
     * Get number of bins, including empty ones between populated bins.
     *
     * @return number of bins.
     */
    public int getBinCount() {
        // The last virtual index plus one also counts the empty bins between populated ones.
        return virtualIndices[virtualIndices.length - 1] + 1;
    }

    /**
     * Get middle of bin.
     * @param k index of bin
     * @return the central value of bin given by k = 0, 1, ...
     */
    public double getBinMiddle(int k) {
        // k is a virtual index, so empty bins advance the middle as well.
        return minimumMiddle + k * binWidth;
    }

    /**
     * Get bin width.
     * @return the bin width
     */
    public double getBinWidth() {
        return binWidth;
    }

    /**
     * Get central value.
     * @return the central value
     */
    public double getCentralValue() {
        return centralValue;
    }

    /**
     * Get the sum of values of bins preceeding index.
     *
     * @param index index specifying which residual you want
     * @return the sum of counts in all populated bins with indices
     *         less than index, as a percentage of the total data set population.
     */
    public double getLowerResidual(int index) {
        if (index < 0) {
            return 0.0;
        }
        int s = 0;
        // Indices are ascending, so the scan stops at the first bin that is not below index.
        for (int k = 0; k < virtualIndices.length; k++) {
            if (virtualIndices[k] < index) {
                s += counts[k];
            } else {
                break;
            }
        }
        return s * 100.0 / totalPopulationCount;
    }

    /**
     * Get histogram maximum populated value.
     *
     * @return the population count of most populated value bin.
     */
    public int getMaxPopulation() {
        return maxPopulationCount;
    }

    /**
     * Get histogram minimum non-zero population.
     *
     * @return the population count of least populated non-empty value bin.
     */
    public int getMinNonZeroPopulation() {
        return minNonZeroPopulationCount;
    }

    /**
     * Get histogram minimum population.
     *
     * @return the population count of least populated value bin.
     */
    public int getMinPopulation() {
        return minPopulationCount;
    }

    /**
     * Get count of elements in label bin specified by index.
     *
     * @param index The desired label bin index.
     * @return The count of elements in that bin.
     */
    public int getPopulationAt(int index) {
        // A bin missing from the stored indices is empty.
        int k = Arrays.binarySearch(virtualIndices, index);
        if (k < 0) {
            return 0;
        } else {
            return counts[k];
        }
    }

    /**
     * Return the range of values
     *
     * @return The range.
     */
    public Range getRange() {
        return dataRange;
    }

    /**
     * Get the total data set population.
     * @return The total data set population.
     */
    public int getTotalPopulation() {
        return totalPopulationCount;
    }

    /**
     *
     * @param index
     *            The index specifying which residual you want.
     * @return The sum of counts in all populated bins with indices
     *         greater than index, as a percentage of the total data set
     *         population.
     */
    public double getUpperResidual(int index) {
        // No stored bin lies above index.
        if (index + 1 > virtualIndices[virtualIndices.length -1]) {
            return 0.0;
        }
        int s = 0;
        int k = Arrays.binarySearch(virtualIndices, index + 1);
        if (k < 0) {
            // When not found, the insertion point is the first stored bin above index.
            k = -(k+1);
        }
        for (; k < virtualIndices.length; k++) {
            s += counts[k];
        }
        return s * 100.0 / totalPopulationCount;
    }

    public String toString() {
        return "Histogram" + 
            ", range=" + dataRange + 
            ", total=" + totalPopulationCount +
            ", binWidth=" + binWidth +
            ", centralValue=" + centralValue;
    }

    private static double quantile(double quantile, OrderedSeries<? extends Number> data, int count) {
        // get virtual index corresponding to quantile
        final double virtualIndex = (count - 1) * quantile;
        final int baseIndex = (int)virtualIndex;

        // The top index has no right neighbour to interpolate with.
        if (baseIndex == count - 1) {
            return data.getValue(baseIndex).doubleValue();
        } else {
            final double d = virtualIndex - baseIndex;

            return data.getValue(baseIndex).doubleValue() * (1 - d) + data.getValue(baseIndex + 1).doubleValue() * d;
        }
    }

}
