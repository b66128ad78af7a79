package com.daltevex.udm.index;

/**
 * This class represents an index.
 *
 * An index maps a source, for instance the ID of an element, to the elements related to it. The source does not
 * need to be unique.
 *
 * For instance, the key to an index could be "Occupation". The index would contain for every element of the index
 * the name of that occupation.
 *
 */
public interface Index<S, D> {

    /**
     * Get all elements in this index related to the given source.
     *
     * Note that a source can match multiple destinations. For instance, when mapping account numbers to donations,
     * accounts can have multiple donations.
     *
     * @param index The key, also the source index
     * @return All elements in this index related to the given source
     */
    Iterable<D> get(S index);

}
