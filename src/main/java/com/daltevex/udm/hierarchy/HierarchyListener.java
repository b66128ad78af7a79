/*
 * Receives the four kinds of change a hierarchy reports, with one method for each HierarchyEvent
 * type.
 */
package com.daltevex.udm.hierarchy;

public interface HierarchyListener<T> {

    public void hierarchyNodeInserted(HierarchyEvent<T> event);

    public void hierarchyNodeChanged(HierarchyEvent<T> event);

    public void hierarchyNodeRemoved(HierarchyEvent<T> event);

    public void hierarchyStructureChanged(HierarchyEvent<T> event);
}
