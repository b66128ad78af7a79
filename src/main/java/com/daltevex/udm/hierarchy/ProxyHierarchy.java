/*
 * Presents a filtered view of a source hierarchy with its own replaceable root. A node is visible
 * when the condition accepts it or any node its depth-first iteration reaches; accept decides this
 * and memoises the answer in acceptCache. Child lists are rebuilt on each call by filtering the
 * source's children. Source events clear the cache and are re-emitted to this view's listeners: as
 * inserts for accepted new nodes, as changes for ancestors the insert made visible, and otherwise
 * as whole-structure changes.
 */
package com.daltevex.udm.hierarchy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Removes filtered out nodes, keeping those that satisfy the condition
 * or have a descendant that does.
 */

public class ProxyHierarchy<T> extends AbstractHierarchy<T> {

	private T root;
	protected final Hierarchy<T> hierarchy;
	protected final Condition<T> condition;
	/**
	 * Caches, per node, whether the node or any node reached by depthFirstIterator passes the
	 * condition. It is cleared on every source event, and on setRoot.
	 */
	protected final Map<T, Boolean> acceptCache;

	public ProxyHierarchy(final Hierarchy<T> hierarchy, final Condition<T> condition) {
		this(hierarchy, hierarchy.getRoot(), condition);
	}

	public ProxyHierarchy(final Hierarchy<T> hierarchy, T root, final Condition<T> condition) {
		this.hierarchy = hierarchy;
		this.root = root;
		this.condition = condition;

		acceptCache = new HashMap<T, Boolean>();

		hierarchy.addHierarchyListener(new HierarchyListener<T>() {
			public void hierarchyNodeInserted(final HierarchyEvent<T> event) {
				final T child = event.getChild();

				// Collect the ancestors on the path to the root that were not visible before
				final List<T> toBeNotified = new ArrayList<T>();
				// The scan runs before acceptCache is cleared, so ancestors with a cached answer
				// are judged by their visibility before the insert. The loop checks each pair from
				// the root down to the parent. For path [R, A, B, X] it tests A under R and B
				// under A, never X itself.
				final Object[] path = hierarchy.getPathToRoot(child);
				for (int i = 1; i < path.length - 1; i++) {
					T p = (T) path[i - 1];
					T c = (T) path[i];

					if (!getChildList(p).contains(c)) {
						toBeNotified.add(c);
					}
				}

				acceptCache.clear();
				// The new child is tested with the condition alone, so a child kept only because
				// of its descendants is not announced as inserted.
				if (condition.accept(child)) {
					notifyHierarchyNodeInserted(child, event.getParent(), getIndexOfChild(event.getParent(), child));
				}

				Iterator<T> iterator = toBeNotified.iterator();
				while (iterator.hasNext()) {
					T t = iterator.next();
					T p = getParent(t);
					if (accept(t)) {
						notifyHierarchyNodeChanged(t, p, getIndexOfChild(p, t));
					}
				}
			}

			public void hierarchyNodeChanged(final HierarchyEvent<T> event) {
				acceptCache.clear();
				if (condition.accept(event.getChild())) {
					notifyHierarchyNodeChanged(event.getChild(), event.getParent(), getIndexOfChild(event.getParent(), event.getChild()));
				} else {
					// A node that no longer passes may hide itself and ancestors kept only for it.
					notifyHierarchyStructureChanged();
				}
			}

			public void hierarchyNodeRemoved(final HierarchyEvent<T> event) {
				acceptCache.clear();
				notifyHierarchyStructureChanged();
			}

			public void hierarchyStructureChanged(final HierarchyEvent<T> event) {
				acceptCache.clear();
				notifyHierarchyStructureChanged();
			}
		});
	}

	public T getRoot() {
		return root;
	}

	public T getParent(T child) {
		return hierarchy.getParent(child);
	}

	public boolean hasChild(T parent) {
		return !getChildList(parent).isEmpty();
	}

	public Iterable<T> getChildren(T parent){
		return getChildList(parent);
	}

	public List<T> getChildList(T parent) {
		final List<T> list = new ArrayList<T>();
		final List<T> children = hierarchy.getChildList(parent);
		assert children != null : "No children " + hierarchy.getClass();
		for (T child : children) {
			if (accept(child)) {
				list.add(child);
			}
		}
		return list;
	}

	public T getChild(T parent, int index) {
		return getChildList(parent).get(index);
	}

	public int getChildCount(T parent) {
		return getChildList(parent).size();
	}

	public int getIndexOfChild(T parent, T child) {
		// The view's root always reports index 0, whatever parent is passed.
		if (root.equals(child)) {
			return 0;
		} else {
			return getChildList(parent).indexOf(child);
		}
	}

	public boolean containsChild(T parent, T child) {
		// Containment uses the condition directly, so a node that is visible only through a
		// descendant counts as not contained.
		if (hierarchy.containsChild(parent, child) && condition.accept(child)) {
			return true;
		}
		return false;
	}

	public boolean containsChild(T child) {
		if (hierarchy.containsChild(child) && condition.accept(child)) {
			return true;
		}
		return false;
	}

	public void setRoot(T root){
		this.root = root;
		acceptCache.clear();
		notifyHierarchyStructureChanged();
	}

	private boolean accept(T child) {
		// A cached answer, true or false, is returned without walking the subtree again.
		if (acceptCache.containsKey(child)) {
			return acceptCache.get(child);
		}

		Boolean value = Boolean.FALSE;

		if (condition.accept(child)) {
			value = Boolean.TRUE;
		}

		for (T c : hierarchy.depthFirstIterator(child)) {
			if (condition.accept(c)) {
				value = Boolean.TRUE;
			}
		}

		acceptCache.put(child, value);

		return value;
	}

}
