/*
 * Callback that receives an event describing which elements' coloring changed.
 */
package com.daltevex.udm.coloring;

import com.daltevex.udm.coloring.implementation.ColoringEvent;

public interface ColoringListener<E> {

    void coloringChanged(ColoringEvent<E> event);
}
