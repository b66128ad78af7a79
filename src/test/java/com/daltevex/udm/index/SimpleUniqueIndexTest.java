/*
 * Tests SimpleUniqueIndex keyed by each string's first character. It covers a lookup for a present
 * key, a lookup for a missing key, and a build that must fail because two strings share a key.
 */
package com.daltevex.udm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class SimpleUniqueIndexTest {

    private static final KeyFactory<Character, String> INITIAL = new KeyFactory<Character, String>() {
        public Character getKey(String object) {
            return object.charAt(0);
        }
    };

    @Test
    public void findsTheElementFiledUnderAKey() {
        final SimpleUniqueIndex<Character, String> index =
                new SimpleUniqueIndex<Character, String>(Arrays.asList("apple", "banana"), INITIAL);
        assertEquals("banana", index.getUnique('b'));
        assertEquals(Collections.singletonList("apple"), index.get('a'));
        // A missing key gives null from getUnique but an empty Iterable from get.
        assertNull(index.getUnique('c'));
        assertFalse(index.get('c').iterator().hasNext());
    }

    @Test(expected = IllegalStateException.class)
    public void refusesARepeatedKey() {
        // "apple" and "avocado" both have the key 'a', so the constructor throws
        // IllegalStateException.
        new SimpleUniqueIndex<Character, String>(Arrays.asList("apple", "avocado"), INITIAL);
    }
}
