/*
 * Declares navigation over a tree of T with a single root. It covers parent and child lookup,
 * indexed child access, traversal views from the root or from any node, change listeners, and the
 * path from a node up to the root. Extending Serializable lets implementations be written out
 * along with the objects that hold them, as SimpleDataset does.
 */
package com.daltevex.udm.hierarchy;

import java.io.Serializable;
import java.util.List;

public interface Hierarchy<T> extends Serializable {

    public T getRoot();

    public T getParent(T child);

    public boolean hasChild(T parent);

    public Iterable<T> getChildren(T parent);

    public List<T> getChildList(T parent);

    public T getChild(T parent, int index);

    public int getChildCount(T parent);

    public int getIndexOfChild(T parent, T child);

    public boolean containsChild(T parent, T child);

    public boolean containsChild(T child);
    
    public Iterable<T> preorderEnumeration();

    public Iterable<T> breadthFirstIterator();

    public Iterable<T> depthFirstIterator();

    public Iterable<T> preorderEnumeration(T parent);

    public Iterable<T> breadthFirstIterator(T parent);

    public Iterable<T> depthFirstIterator(T parent);

    public void addHierarchyListener(HierarchyListener<T> hierarchyListener);

    public void removeHierarchyListener(HierarchyListener<T> hierarchyListener);

    Object[] getPathToRoot(T node);
}
