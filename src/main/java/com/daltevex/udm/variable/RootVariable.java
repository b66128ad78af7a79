package com.daltevex.udm.variable;

/**
 * Root variable in the variable tree.
 */
public class RootVariable extends AbstractVariable {

    /**
     * Named Root, typed Object, and reports itself as a group.
     */
    public RootVariable() {
        super(Object.class, "Root");
    }

    @Override
    public boolean isGroup() {
        return true;
    }

}
