/*
 * Base for numerical variables: it orders values by their double value and hands out derived
 * statistic variables built over this variable, namely count, min, max, sum, mean, standard
 * deviation, ordered series and histogram. Each derived variable is created on the first call to
 * its getter, kept in a field and returned on every later call, so callers share one instance per
 * source variable.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.variable.AbstractVariable;
import com.daltevex.udm.variable.HistogramVariable;
import com.daltevex.udm.variable.series.OrderedSeriesVariable;

public abstract class AbstractNumericalVariable<T extends Number> extends AbstractVariable<T> implements NumericalVariable<T> {

	private CountVariable countVariable;
	private MinVariable<T> minVariable;
	private MaxVariable<T> maxVariable;
	private SumVariable sumVariable;
	private MeanVariable meanVariable;
	private StdDevVariable stdDevVariable;
	private OrderedSeriesVariable orderedSeriesVariable;
	private HistogramVariable histogramVariable;

	protected AbstractNumericalVariable(Class<? extends T> type, String name) {
		super(type, name);
	}

	public boolean isNumerical() {
		return true;
	}

	public boolean isOrdinal() {
		return true;
	}

	/**
	 * Compares through doubleValue, so values of mixed Number types order by magnitude, e.g.
	 * Integer 2 comes before Double 2.5; Double.compare puts NaN after every other value.
	 */
	public int compare(T o1, T o2) {
		return Double.compare(o1.doubleValue(), o2.doubleValue());
	}

	public CountVariable getCountVariable() {
		if (countVariable == null)
			countVariable = new CountVariable(this);
		return countVariable;
	}

	public MinVariable<T> getMinVariable() {
		if (minVariable == null)
			minVariable = new MinVariable<T>(this);
		return minVariable;
	}

	public MaxVariable<T> getMaxVariable() {
		if (maxVariable == null)
			maxVariable = new MaxVariable<T>(this);
		return maxVariable;
	}

	public SumVariable getSumVariable() {
		if (sumVariable == null)
			sumVariable = new SumVariable(this);
		return sumVariable;
	}

	/**
	 * MeanVariable's constructor calls this variable's count and sum getters, so the mean reuses
	 * the same lazily created count and sum instances.
	 */
	public MeanVariable getMeanVariable() {
		if (meanVariable == null)
			meanVariable = new MeanVariable(this);
		return meanVariable;
	}

	public StdDevVariable getStdDevVariable() {
		if (stdDevVariable == null) {
			stdDevVariable = new StdDevVariable(this);
		}
		return stdDevVariable;
	}

	public OrderedSeriesVariable getOrderedSeriesVariable() {
		if (orderedSeriesVariable == null)
			orderedSeriesVariable = new OrderedSeriesVariable(this);
		return orderedSeriesVariable;
	}

	public HistogramVariable getHistogramVariable() {
		if (histogramVariable == null)
			histogramVariable = new HistogramVariable(this);
		return histogramVariable;
	}
}
