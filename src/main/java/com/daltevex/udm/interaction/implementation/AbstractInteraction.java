/*
 * Keeps interaction listeners in the order they were added and lets subclasses tell all of them
 * that something changed; the callback carries no details, so listeners must query the interaction
 * again.
 */
package com.daltevex.udm.interaction.implementation;

import com.daltevex.udm.interaction.Interaction;
import com.daltevex.udm.interaction.InteractionListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractInteraction<E> implements Interaction<E> {

    private final List<InteractionListener<E>> listeners;

    public AbstractInteraction() {
        listeners = new ArrayList<InteractionListener<E>>();
    }


    @Override
    public void addInteractionListener(InteractionListener<E> listener) {
        listeners.add(listener);
    }

    @Override
    public void removeInteractionListener(InteractionListener<E> listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners run one after another on the calling thread.
     */
    protected void notifyInteractionChanged() {
        for (InteractionListener listener : listeners) {
            listener.interactionChanged();
        }
    }


}
