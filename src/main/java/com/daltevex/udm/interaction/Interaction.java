package com.daltevex.udm.interaction;

import com.daltevex.udm.coloring.Coloring;
import com.daltevex.udm.filter.Filter;
import com.daltevex.udm.selection.Selection;
import com.daltevex.udm.selection.SingleSelection;

/**
 * A interaction is a central component to provide a seamless interaction across different components.
 * @see com.daltevex.udm.selection.Selection
 */
public interface Interaction<E> {

    Selection<E> getSelection();
    /**
     * Probing is a single selection, kept apart from the multi-element selection.
     */
    SingleSelection<E> getProbing();
    Filter<E> getFilter();
    Coloring<E> getColoring();

    /**
     * Returns the current state of a given element.
     *
     * The state can be:
     *
     *  - Normal
     *  - Filtered
     *  - Colored
     *  - Selected
     *  - Probed
     *
     * @see State
     * @param element for which to get the state
     * @return state of the element
     */
    State getState(E element);

    /**
     * Like getState, but a probed element that is also colored or selected reports the combined
     * value instead of only the higher one.
     */
    ExtendedState getExtendedState(E element);
    void addInteractionListener(InteractionListener<E> listener);
    void removeInteractionListener(InteractionListener<E> listener);

    /**
     * Represents a list of possible states for an element.
     */
    enum State {
        /**
         * Declaration order fixes ordinal() values, so reordering affects any code that compares
         * or indexes by them.
         */
        Filtered,
        Normal,
        Colored,
        Selected,
        Probed
    }

    /**
     * Represents a list of possible extended states for an element. Same as {@link State} except that the
     * probed state can be combined with the colored or the selected state.
     */
    enum ExtendedState {
        Filtered,
        Normal,
        Colored,
        ColoredProbed,
        Selected,
        SelectedProbed,
        Probed
    }
}
