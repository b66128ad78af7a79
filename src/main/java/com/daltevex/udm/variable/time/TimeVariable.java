/*
 * Marks a numerical variable whose Long values are times, and adds a way to read one observation's
 * value as a Date.
 */
package com.daltevex.udm.variable.time;

import com.daltevex.udm.dataset.Dataset;
import com.daltevex.udm.observation.Observation;
import com.daltevex.udm.variable.numerical.NumericalVariable;

import java.util.Date;

public interface TimeVariable<T extends Long> extends NumericalVariable<T> {

    Date getDateValue(Dataset data, Observation o);

}
