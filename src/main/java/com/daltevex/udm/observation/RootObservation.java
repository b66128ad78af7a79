package com.daltevex.udm.observation;

/**
 * This observation represents the root of all observations
 */
public class RootObservation extends AbstractObservation {

    /**
     * Starts with the name "Root"; no name is passed in.
     */
    public RootObservation() {
        super("Root");
    }

}
