/*
 * Checks that SimpleBinding keeps a list of bindings, a default and a current binding for each
 * variable key, and gives null for a key never set.
 */
package com.daltevex.udm.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SimpleBindingTest {

    @Test
    public void keepsCurrentDefaultAndListPerVariable() {
        final SimpleBinding<String, String> binding = new SimpleBinding<String, String>();
        final List<String> units = Arrays.asList("kg", "lb");
        binding.setBindings("Weight", units);
        binding.setDefaultBinding("Weight", "kg");
        binding.setCurrentBinding("Weight", "lb");

        assertEquals(units, binding.getBindings("Weight"));
        assertEquals("kg", binding.getDefaultBinding("Weight"));
        assertEquals("lb", binding.getCurrentBinding("Weight"));
        // "Height" was never set, so both lookups give null rather than throwing.
        assertNull(binding.getCurrentBinding("Height"));
        assertNull(binding.getBindings("Height"));
    }
}
