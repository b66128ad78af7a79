/*
 * Gives a variable's default variable of the same type, plus alternative variables.
 */
package com.daltevex.udm.timing;

import com.daltevex.udm.variable.Variable;

public interface Timing<V extends Variable> {

    V getDefault(V variable);

    Iterable<? extends Variable> getAlternative(V variable);
    
}
