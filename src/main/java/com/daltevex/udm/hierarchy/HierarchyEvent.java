/*
 * Immutable record of one change to a hierarchy: its kind, the affected child and parent, and the
 * child's index.
 */
package com.daltevex.udm.hierarchy;

public class HierarchyEvent<T> {
    private final Hierarchy<T> hierarchy;
    private final Type type;
    private final T child;
    private final T parent;
    private final int index;

    public static enum Type {
        Inserted, Changed, Removed, StructureChanged
    }

    /**
     * For StructureChanged events sent by AbstractHierarchy, child and parent are null and index
     * is -1.
     */
    public HierarchyEvent(Hierarchy<T> hierarchy, Type type, T child, T parent, int index) {
        this.hierarchy = hierarchy;
        this.type = type;
        this.child = child;
        this.parent = parent;
        this.index = index;
    }

    public T getChild() {
        return child;
    }

    public T getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }
}
