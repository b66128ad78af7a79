package com.daltevex.udm.binding;

/**
 * A binding whose current binding can be changed after creation.
 */
public interface MutableBinding<V, T> extends Binding<V, T> {

    /**
     * Sets the current binding for the given variable.
     * The binding should be one of the bindings from {@link #getBindings}.
     *
     * @param variable variable
     * @param binding binding for the variable
     */
    void setCurrentBinding(V variable, T binding);

}
