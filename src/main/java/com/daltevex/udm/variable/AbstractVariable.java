/*
 * Base for variables that holds the type, a fixed name, an editable label and a format. Every kind
 * check answers false, so subclasses override only the checks that apply. Values are read by
 * asking the observation for this variable. Format changes notify registered listeners, but label
 * changes do not.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.series.Series;
import com.daltevex.udm.variable.series.SeriesVariable;
import com.daltevex.udm.variable.series.SimpleSeriesVariable;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractVariable<T> implements Variable<T> {

    private final Class<? extends T> type;

    private final String name;

    private String label;

    private Format format;

    /**
     * Created on the first add and set back to null when the last listener is removed, so null
     * means there are no listeners.
     */
    private List<Variable.Listener> listeners;

    /**
     * The label starts out equal to the name.
     */
    public AbstractVariable(Class<? extends T> type, String name) {
        this(type, name, name);
    }

    public AbstractVariable(Class<? extends T> type, String name, String label) {
        this.type = type;
        this.name = name;
        this.label = label;
    }

    /**
     * The cast to T is unchecked, so a stored value of another type fails only where the caller
     * uses it as T.
     */
    @SuppressWarnings({"unchecked"})
    public T getValue(Dataset data, Observation observation) {
        return (T) observation.getValue(data, this);
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Format getFormat() {
        return format;
    }

    public void setFormat(Format format) {
        // Compares by reference, so an equal but distinct format still replaces the old one and
        // notifies listeners.
        if (this.format!=format) {
            this.format = format;
            notifyVariableChanged();
        }
    }
    
    public Class<? extends T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return getName();
    }

    public boolean isNumerical() {
        return false;
    }

    public boolean isNominal() {
        return false;
    }

    public boolean isOrdinal() {
        return false;
    }

    public boolean isTimeSeries() {
        return false;
    }

    public boolean isNumericalTimeSeries() {
        return false;
    }

    public boolean isSeries() {
        return false;
    }

    public boolean isNumericalSeries() {
        return false;
    }

    public boolean isGroup() {
        return false;
    }

    @SuppressWarnings({"unchecked"})
    public SeriesVariable<? extends Series<T>, T> getSeriesVariable() {
        // Builds a new series wrapper around this variable on each call.
        return new SimpleSeriesVariable(this);
    }

    public void addVariableListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<Listener>();
        }
        listeners.add(listener);
    }

    public void removeVariableListener(Listener listener) {
        if (listeners == null) {
            return;
        }
        // Removes the first matching entry; a listener that was never added leaves the list
        // unchanged.
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            listeners = null;
        }
    }

    protected void notifyVariableChanged() {
        if (listeners != null) {
            // Listeners must not add or remove listeners inside variableChanged, because this loop
            // walks the live list.
            for (Listener listener : listeners) {
                //noinspection unchecked
                listener.variableChanged(this);
            }
        }
    }
}
