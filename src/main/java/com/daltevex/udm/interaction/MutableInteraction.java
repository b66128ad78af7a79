package com.daltevex.udm.interaction;

import java.awt.Color;
import java.util.List;

/**
 * Mutable interaction allows to change the state of an interaction.
 *
 */
public interface MutableInteraction<E> extends Interaction<E> {

    void setProbed(E element);
    void setSelected(E element, boolean selected);
    void setSelected(List<E> elements);

    void setColoring(E element, Color color);

    /**
     * The filterer is passed on to the filter together with the element and the flag.
     */
    void setFiltered(E element, boolean filtered, Object filterer);

}
