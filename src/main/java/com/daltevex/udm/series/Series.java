/*
 * A typed sequence of values, read by indexes below getItemCount.
 */
package com.daltevex.udm.series;

import java.io.Serializable;

public interface Series<T> extends Serializable {
    Class<? extends T> getType();

    T getValue(int index);

    int getItemCount();
}
