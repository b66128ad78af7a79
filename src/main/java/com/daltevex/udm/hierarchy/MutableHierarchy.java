/*
 * Extends the read-only Hierarchy with operations to add, insert and remove children and to clear
 * everything.
 */
package com.daltevex.udm.hierarchy;

public interface MutableHierarchy<T> extends Hierarchy<T> {

	public void addChild(T parent, T child);

	public void insertChild(T parent, int index, T child);

	public void removeChild(T parent, T child);

	public void removeAll();
	
}
