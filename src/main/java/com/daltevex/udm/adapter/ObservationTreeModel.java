/*
 * Narrows HierarchyTreeModel to observation hierarchies, passing the hierarchy straight to the
 * superclass and adding no behavior.
 */
package com.daltevex.udm.adapter;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.hierarchy.HierarchyTreeModel;
import com.daltevex.udm.observation.Observation;

/**
 * Adapter for UDM to JTree TreeModel.
 */
public class ObservationTreeModel<O extends Observation> extends HierarchyTreeModel<O> {

    public ObservationTreeModel(final Hierarchy<O> observations) {
        super(observations);
    }
}
