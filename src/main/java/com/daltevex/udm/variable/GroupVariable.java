/*
 * Untyped variable that marks a group: its type is Object and isGroup answers true.
 */
package com.daltevex.udm.variable;

public class GroupVariable extends AbstractVariable {

    public GroupVariable(String name, String label) {
        super(Object.class, name, label);
    }

    public GroupVariable(String name) {
        super(Object.class, name);
    }

    @Override
    public boolean isGroup() {
        return true;
    }

}
