/*
 * Describes a named, labelled and typed variable whose value is fetched per dataset and
 * observation. It also has kind checks, an optional format, a series form and change listeners.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.series.SeriesVariable;

import java.io.Serializable;
import java.text.Format;

public interface Variable<T> extends Serializable {

    String getName();

    String getLabel();

    void setLabel(String label);

    Format getFormat();

    void setFormat(Format format);

    T getValue(Dataset data, Observation observation);

    Class<? extends T> getType();

    boolean isNumerical();

    boolean isNominal();

    boolean isOrdinal();

    boolean isTimeSeries();

    boolean isNumericalTimeSeries();

    boolean isSeries();

    boolean isNumericalSeries();

    boolean isGroup();

    SeriesVariable<? extends Series<T>, T> getSeriesVariable();

    void addVariableListener(Listener listener);

    void removeVariableListener(Variable.Listener listener);

    /**
     * Called when a variable changes; AbstractVariable fires it only when the format is replaced
     * by a different object.
     */
    interface Listener<T>{

        public void variableChanged(Variable variable);
    }

}
