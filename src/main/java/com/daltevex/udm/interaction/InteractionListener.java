package com.daltevex.udm.interaction;

/**
 * Listener notified whenever an interaction has changed.
 *
 */
public interface InteractionListener<E> {

    /**
     * Carries no details, so listeners must query the interaction again for the new state.
     */
    void interactionChanged();

}
