/*
 * Picks a variable class from a Java type: any Number subclass gives NumberVariable, String gives
 * StringVariable, and anything else gives SimpleVariable.
 */
package com.daltevex.udm.variable;

import com.daltevex.udm.variable.numerical.NumberVariable;

public class VariableFactory {

    public static Variable createVariable(Class cl, String name) {
        // A null class throws NullPointerException here.
        if (Number.class.isAssignableFrom(cl)) {
            return new NumberVariable(cl, name);
        } else if (String.class.equals(cl)) {
            return new StringVariable(name);
        }
        return new SimpleVariable(cl, name);
    }

}
