package com.daltevex.udm.index;

/**
 * This class represents a unique index.
 *
 */
public interface UniqueIndex<S, D> extends Index<S, D> {

    /**
     * Get the unique element with the given index
     *
     * @param index The index, also known as the source
     * @return The element with the given index
     */
    D getUnique(S index);

}
