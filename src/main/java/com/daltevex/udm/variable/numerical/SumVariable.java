/*
 * Sums a numerical variable's values across an observation's depth-first hierarchy, or sums the
 * items of a series variable's value for one observation. Each constructor wraps its source in a
 * private operation and passes it, with the source's name, to DerivedNumericalVariable. Both
 * operations skip null values and convert each number with doubleValue. Both report themselves as
 * cacheable.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.Operation;
import com.daltevex.udm.variable.series.SeriesVariable;

/**
 * Sum Variable for numerical variable and series variable.
 */
@SuppressWarnings({"unchecked"})
public final class SumVariable extends DerivedNumericalVariable<Double> {
    public SumVariable(NumericalVariable variable) {
        super(Double.class, variable.getName(), new NumericalOperation(variable));
    }

    public SumVariable(SeriesVariable variable) {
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
            return "Sum";

        }

        @Override
        public boolean isCacheable() {
            return true;

        }

        @Override
        public Double getValue(Dataset data, Observation o) {
            // Starting at 0 means a subtree without any non-null values sums to 0.0, not null,
            // unlike StdDevVariable.
            double sum = 0;
            for (Observation c : data.getObservationHierarchy().depthFirstIterator(o)) {
                T value = variable.getValue(data, c);
                if (value != null) {
                    // Each number is widened to double, so integer sources are summed in floating
                    // point: 1, 2 and null give 3.0.
                    sum += value.doubleValue();
                }
            }
            return sum;
        }
    }

    private static final class SeriesOperation implements Operation<Double> {
        private final SeriesVariable variable;

        @SuppressWarnings({"unchecked"})
        public SeriesOperation(SeriesVariable variable) {
            this.variable = variable;
        }

        @Override
        public String getName() {
            return "Sum";

        }

        @Override
        public boolean isCacheable() {
            return true;

        }

        @Override
        public Double getValue(Dataset data, Observation o) {
            // The cast assumes the series holds Number items, since each item is read as a Number
            // below.
            Series<Number> series = (Series<Number>) variable.getValue(data, o);
            double sum = 0;
            // A null series is treated as empty and gives 0.0.
            if (series != null) {
                for (int i = 0; i < series.getItemCount(); i++) {
                    Number value = series.getValue(i);
                    if (value != null) {
                        sum += value.doubleValue();
                    }
                }
            }
            return sum;
        }
    }
}
