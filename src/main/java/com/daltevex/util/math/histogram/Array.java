package com.daltevex.util.math.histogram;

import java.util.Arrays;

/**
 * Array helpers.
 */
public final class Array {

    private Array() {
    }

    /**
     * Returns the first n entries of the array.
     */
    public static int[] trim(int[] array, int n) {
        return Arrays.copyOf(array, n);
    }
}
