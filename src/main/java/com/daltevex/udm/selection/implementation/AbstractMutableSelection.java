package com.daltevex.udm.selection.implementation;

import com.daltevex.udm.selection.MutableSelection;

/**
 * Use this class if you implement a mutable selection! It handles enable/disable stuff for mutable selections.
 *
 */
public abstract class AbstractMutableSelection<E> extends AbstractSelection<E> implements MutableSelection<E> {

    @Override
    public void setEnabled(boolean enabled) {
        // Clears first because clearSelection does nothing once the selection is disabled, which
        // would leave elements selected.
        if (!enabled) {
            clearSelection();
        }
        super.setEnabled(enabled);
    }
}
