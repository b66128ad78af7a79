/*
 * Lets a listener ask whether an element's color changed in this event.
 */
package com.daltevex.udm.coloring.implementation;

public interface ColoringEvent<E> {

    boolean isAffected(E element);
}
