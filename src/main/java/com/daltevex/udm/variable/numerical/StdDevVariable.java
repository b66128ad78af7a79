/*
 * Computes a population standard deviation, either of a numerical variable's values across an
 * observation's hierarchy or of the items in a numerical series variable for one observation. Each
 * constructor wraps its source in a private operation and hands that operation, with the source's
 * name, to DerivedNumericalVariable. Both operations first ask the source for its mean variable.
 * They then add up squared deviations from that mean, divide by the number of non-null values and
 * take the square root. Both operations report themselves as cacheable.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.series.NumericalSeriesVariable;

/**
 * Standard Deviation Variable for numerical and series variable.
 * <p/>
 * This implementation does not use an estimator in the denominator.
 */
@SuppressWarnings({"unchecked"})
public final class StdDevVariable extends DerivedNumericalVariable<Double> {
    public StdDevVariable(NumericalVariable variable) {
        super(Double.class, variable.getName(), new NumericalOperation(variable));
    }

    public StdDevVariable(NumericalSeriesVariable variable) {
        super(Double.class, variable.getName(), new SeriesOperation(variable));
    }

    private static final class NumericalOperation<T extends Number> implements Operation<Double> {
        private final NumericalVariable<? extends T> variable;

        @SuppressWarnings({"unchecked"})
        public NumericalOperation(NumericalVariable<? extends T> variable) {
            this.variable = variable;
        }

        @Override
        public String getName() {
            return "StdDev";

        }

        @Override
        public boolean isCacheable() {
            return true;

        }

        @Override
        public Double getValue(Dataset data, Observation o) {
            // sum stays null until the first non-null value arrives, so a subtree with no values
            // yields null rather than 0.
            Double sum = null;
            int count = 0;
            Double mean = variable.getMeanVariable().getValue(data, o);
            // Walks the observations from o's depth-first iterator and squares each value's
            // distance from the mean computed over the same observation.
            for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
                Number value = variable.getValue(data, c);
                if (value != null) {
                    count++;
                    if (sum == null) {
                        sum = Math.pow(value.doubleValue() - mean, 2);
                    } else {
                        sum += Math.pow(value.doubleValue() - mean, 2);
                    }
                }
            }

            if (sum == null) {
                return null;
            }
            // The divisor is count, not count - 1, which gives the population form: values 2 and 4
            // with mean 3 give squared deviations 1 and 1, sum 2, and sqrt(2 / 2) = 1.
            return Math.sqrt((1d / count) * sum);
        }
    }

    private static final class SeriesOperation implements Operation<Double> {
        private final NumericalSeriesVariable variable;

        public SeriesOperation(NumericalSeriesVariable variable) {
            this.variable = variable;
        }

        @Override
        public String getName() {
            return "StdDev";

        }

        @Override
        public boolean isCacheable() {
            return true;
        }

        @Override
        public Double getValue(Dataset data, Observation o) {
            Series series = (Series) variable.getValue(data, o);

            Double sum = null;
            // The divisor comes from the source's count variable, not from the loop, and the
            // loop's null skipping keeps the summed terms in step with that count.
            int count = variable.getCountVariable().getValue(data, o).intValue();
            Double mean = variable.getMeanVariable().getValue(data, o);

            if (series != null && mean != null) {
                for (int i = 0; i < series.getItemCount(); i++) {
                    Number value = (Number) series.getValue(i);
                    if (value == null) {
                        // Null items are skipped, as the count and sum variables skip them.
                    } else if (sum == null) {
                        sum = Math.pow(value.doubleValue() - mean, 2);
                    } else {
                        sum += Math.pow(value.doubleValue() - mean, 2);
                    }
                }
            }

            // A zero count, for example a series whose items are all null, returns null instead of
            // dividing by zero.
            if (count > 0) {
                return Math.sqrt((1d / count) * sum);
            } else {
                return null;
            }
        }
    }
}
