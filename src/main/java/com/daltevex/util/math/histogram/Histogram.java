package com.daltevex.util.math.histogram;

/**
 * A histogram: bins of values, each with a count.
 */
public interface Histogram {

    int getNumberOfBins();

    int getCountAtBin(int bin);

    double getBinMinValue(int bin);

    double getBinMaxValue(int bin);

    double getMinValue();

    double getMaxValue();

    int getMaxCount();
}
