/*
 * Marks a Variable subtype without adding any members of its own.
 */
package com.daltevex.udm.variable.nominal;

import com.daltevex.udm.variable.Variable;

public interface NominalVariable<T> extends Variable<T> {
}
