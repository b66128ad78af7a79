package com.daltevex.udm.sdtm;

import com.daltevex.udm.hierarchy.Hierarchy;
import com.daltevex.udm.observation.AbstractObservation;
import com.daltevex.udm.observation.Observation;

/**
 * Models the observation which represents one subject of a study; the subject id is its name.
 */
public class SubjectObservation extends AbstractObservation {

    /**
     * The hierarchy the subject is meant for is not kept; the caller adds the subject to it.
     */
    public SubjectObservation(Hierarchy<Observation> hierarchy, String id) {
        super(id);
    }

    public String getId() {
        return getName();
    }
}
