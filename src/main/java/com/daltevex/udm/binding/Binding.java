package com.daltevex.udm.binding;

import java.io.Serializable;

/**
 * A binding associates variables with a current binding, a default binding and a list of available bindings.
 * The current binding is accessible via {@link #getCurrentBinding} and the default via {@link #getDefaultBinding}.
 * The methods {@link #getCurrentBinding} and {@link #getDefaultBinding} return null
 * if no binding is associated.
 */
public interface Binding<V, T> extends Serializable {

    /**
     * Returns the current binding for this variable.
     *
     * @param variable the variable
     * @return binding or <code>null</code>
     */
    T getCurrentBinding(V variable);

    /**
     * Returns the default binding for this variable.
     *
     * @param variable the variable
     * @return the default binding for the given variable
     */
    T getDefaultBinding(V variable);

    /**
     * Returns all bindings for this variable.
     *
     * @param variable the variable
     * @return an iterable of all bindings
     */
    Iterable<T> getBindings(V variable);
}
