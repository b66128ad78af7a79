/*
 * Narrows Series to Number elements, redeclaring the same three accessors.
 */
package com.daltevex.udm.series;

public interface NumericalSeries<T extends Number> extends Series<T> {
    Class<? extends T> getType();

    T getValue(int index);

    int getItemCount();
}
