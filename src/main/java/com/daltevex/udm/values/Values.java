/*
 * Store mapping variables to values, with compaction and access to the set of variables held.
 */
package com.daltevex.udm.values;

import com.daltevex.udm.variable.Variable;

import java.io.Serializable;
import java.util.Set;

public interface Values extends Serializable {
    Object getValue(Variable variable);

    void addValue(Variable variable, Object value);

    void compact();

    Set<Variable> getVariables();

}
