/*
 * Runs a pluggable operation to get each observation's value. When the operation is cacheable,
 * results, null ones included, are stored in the dataset's per-variable cache. Setting the dirty
 * flag makes the next getValue clear this variable's cache before it looks anything up.
 */
package com.daltevex.udm.variable.numerical;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.Operation;

public abstract class DerivedNumericalVariable<T extends Number> extends AbstractNumericalVariable<T> {
	private Operation<T> operation;
	private boolean dirty = false;

	protected DerivedNumericalVariable(Class<? extends T> type, String name, Operation operation) {
		super(type, operation.getName());
		this.operation = operation;
	}

	/**
	 * Leaves the operation unset, so setOperation must be called before getValue.
	 */
	protected DerivedNumericalVariable(Class<? extends T> type, String name) {
		super(type, name);
	}

	public void setOperation(Operation<T> operation) {
		this.operation = operation;
	}

	@Override
	public T getValue(Dataset data, Observation o) {
		if (dirty) {
			data.clearCache(this);
			dirty = false;
		}

		if (operation.isCacheable()) {
			Object value = data.getValueCache(this, o);
			if (value != null) {
				return (T) value;
			}
			// a cached null result is returned without recomputing
			if (data.isValueCached(this, o)) {
				return null;
			}
			T t = computeValue(data, o);
			data.addValue(this, o, t);
			return t;
		}

		return computeValue(data, o);
	}


	private T computeValue(Dataset data, Observation o) {
		return operation.getValue(data, o);
	}

	/**
	 * The cache is cleared lazily on the next getValue, because no dataset is available here.
	 */
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		notifyVariableChanged();
	}
}
