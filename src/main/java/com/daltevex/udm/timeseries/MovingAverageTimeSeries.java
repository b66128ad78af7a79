package com.daltevex.udm.timeseries;

/**
 * A time series whose values (observations) are the moving averages between the value and its neighbours in a window specified by <i>n<i>.
 * <p></p>
 * a[k]=1/(windowwidth)=1/(nl+nr+1)=<code>1</code>/(2<i>n</i>+1) for k from <code>-nl</code> to <code>nr</code>.
 * <p></p>
 * The number of past data points used on the left (<code>nl</code>) and the number of future data points used on the right (<code>nr</code>)
 * are both equal to <i>n</i>.
 * <p></p>
 * This is a convenient choice for <i>n<i>: window of n=1 uses 3 observations,
 * one year around the current one, or one month around the current month, depending on whether
 * the data are annual or monthly.
 * <p></p>
 * The idea is that the average tracks the data.
 * <p></p>
 * Linear trends can be calculated with smaller n (<i>big n smooths over more extremes</i>).
 * <p></p>
 * Quadratic or cubic trends (and higher degrees) should be smoothed with the Savitzky-Golay filter.
 * <p></p>
 * Trends evolving exponentially are better smoothed with the exponential moving average.
 * <p></p>
 * All n averages of <i>a<i>'s are equivalent to a Savitzky-Golay filter of order 1, in which
 * the (2n + 1) coefficients are a[-n] = a[-n+1] = a[-n+2] = . . . = a[n - 1] = a[n] = 1/(2n + 1)
 * <p></p> See S. D. Conte and Carl de Boor, <i>Elementary Numerical Analysis</i>,
 * second edition, 1965, p. 327.
 */
public class MovingAverageTimeSeries extends SimpleNumericalTimeSeries<Double> {

    /**
     * windowWidth is the radius n, not the width: n=1 averages 3 points with weight 1/3 each.
     */
    public MovingAverageTimeSeries(NumericalTimeSeries<Number> timeSeries, int windowWidth) {
        super(Double.class);

        int nl = windowWidth;
        int nr = windowWidth;
        double[] coeffs = new double[nl + nr + 1];

        for (int i = 0; i < coeffs.length; i++) {
            coeffs[i] = 1.0 / coeffs.length;
        }

        // Only indices with a full window are emitted: 10 input items with n=2 give 6 outputs, at
        // the times of indices 2 to 7.
        for (int i = nl; i<timeSeries.getItemCount()-nr; i++) {
            double yValue = 0;
            for (int j = 0; j < nl+nr+1; j++) {
                Number previousObservation = timeSeries.getValue(i-nl+j);
                // A null observation adds nothing, but the divisor stays 2n+1, so it pulls the
                // average toward zero.
                if (previousObservation != null) {
                    yValue += coeffs[j] * previousObservation.doubleValue();
                }
            }

            addValue(timeSeries.getTime(i), yValue);
        }
        
    }

}
