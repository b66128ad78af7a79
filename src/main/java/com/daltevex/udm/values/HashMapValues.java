/*
 * Stores values per variable in a Trove hash map, sharing equal values across all instances
 * through one static cache.
 */
package com.daltevex.udm.values;

import com.daltevex.udm.variable.Variable;

import gnu.trove.THashMap;

import java.util.Map;
import java.util.Set;

public final class HashMapValues implements Values {

    /**
     * Shared by every instance and never cleared. Each key maps to itself, so a lookup turns any
     * equal value into the first instance stored.
     */
    private static final Map<Object, Object> cache = new THashMap<Object, Object>();

    private final Map<Variable, Object> values = new THashMap<Variable, Object>();

    public Object getValue(Variable variable) {
        return values.get(variable);
    }

    public void addValue(Variable variable, Object value) {
        // An equal value cached earlier replaces the argument, so repeated equal values share one
        // object.
        if (cache.containsKey(value)) {
            value = cache.get(value);
        } else {
            cache.put(value, value);
        }
        values.put(variable, value);
    }

    public void compact() {
        // Always true for this field; compact shrinks the Trove map's storage to fit its entries.
        if (values instanceof THashMap) {
            ((THashMap)values).compact();
        }
    }

    public Set<Variable> getVariables() {
        return values.keySet();
    }

    @Override
    public String toString() {
        return getClass().getName() + "[size=" + values.size() + "]";
    }
}
