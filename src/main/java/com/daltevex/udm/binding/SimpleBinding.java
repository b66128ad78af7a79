/*
 * Keeps three independent hash maps keyed by variable: the list of available bindings, the current
 * binding and the default binding. Each setter overwrites the entry for its variable, and each
 * getter returns null for a variable never set in that map. setCurrentBinding does not check that
 * the value is among the listed bindings.
 */
package com.daltevex.udm.binding;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  Simple map-based implementation of the binding interface.
 */
public final class SimpleBinding<V, T> implements MutableBinding<V, T> {

    private final Map<V, List<T>> bindings = new HashMap<V, List<T>>();
    private final Map<V, T> currentBinding = new HashMap<V, T>();
    private final Map<V, T> defaultBinding = new HashMap<V, T>();

    public T getCurrentBinding(V variable) {
        return currentBinding.get(variable);
    }

    public T getDefaultBinding(V variable) {
        return defaultBinding.get(variable);
    }

    public Iterable<T> getBindings(V variable) {
        return bindings.get(variable);
    }

    public void setCurrentBinding(V variable, T timing) {
        currentBinding.put(variable, timing);
    }

    public void setDefaultBinding(V variable, T timing) {
        defaultBinding.put(variable, timing);
    }

    /**
     * The list is stored as given, so later changes to it show through getBindings.
     */
    public void setBindings(V variable, List<T> timing) {
        bindings.put(variable, timing);
    }
}
