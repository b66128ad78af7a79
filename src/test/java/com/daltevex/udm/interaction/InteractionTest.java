/*
 * Tests SimpleInteraction and the four parts it joins: a single-element probing selection, a
 * multiple selection, a filter and a coloring, each created fresh as a field for every test. The
 * first test works only through the interaction and checks which state wins when an element has
 * several. The others drive each part directly, with listeners that count or record their events.
 */
package com.daltevex.udm.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltevex.udm.coloring.ColoringListener;
import com.daltevex.udm.coloring.implementation.ColoringEvent;
import com.daltevex.udm.coloring.implementation.SimpleColoring;
import com.daltevex.udm.filter.FilterListener;
import com.daltevex.udm.filter.implementation.SimpleFilter;
import com.daltevex.udm.interaction.Interaction.ExtendedState;
import com.daltevex.udm.interaction.Interaction.State;
import com.daltevex.udm.interaction.implementation.SimpleInteraction;
import com.daltevex.udm.selection.SelectionEvent;
import com.daltevex.udm.selection.SelectionListener;
import com.daltevex.udm.selection.implementation.SimpleSelection;
import com.daltevex.udm.selection.implementation.SimpleSingleSelection;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class InteractionTest {

    private final SimpleSingleSelection<String> probing = new SimpleSingleSelection<String>();
    private final SimpleSelection<String> selection = new SimpleSelection<String>();
    private final SimpleFilter<String> filter = new SimpleFilter<String>();
    private final SimpleColoring<String> coloring = new SimpleColoring<String>();
    private final SimpleInteraction<String> interaction =
            new SimpleInteraction<String>(probing, selection, filter, coloring);

    @Test
    public void statesFollowPrecedenceAndListenersHearEveryChange() {
        final int[] changes = {0};
        interaction.addInteractionListener(new InteractionListener<String>() {
            public void interactionChanged() {
                changes[0]++;
            }
        });

        interaction.setProbed("a");
        assertEquals(State.Probed, interaction.getState("a"));
        interaction.setSelected("a", true);
        // Selected outranks Probed in getState, while the extended state keeps both.
        assertEquals(State.Selected, interaction.getState("a"));
        assertEquals(ExtendedState.SelectedProbed, interaction.getExtendedState("a"));
        interaction.setColoring("a", Color.RED);
        assertEquals(State.Colored, interaction.getState("a"));
        assertEquals(ExtendedState.ColoredProbed, interaction.getExtendedState("a"));
        interaction.setFiltered("a", true, this);
        // Filtered outranks Colored, which outranks Selected; the extended state drops Probed once
        // a is filtered but keeps it beside Colored.
        assertEquals(State.Filtered, interaction.getState("a"));
        assertEquals(ExtendedState.Filtered, interaction.getExtendedState("a"));
        interaction.setSelected(Arrays.asList("b", "c"));
        // b gets plain Selected because only a was probed.
        assertEquals(ExtendedState.Selected, interaction.getExtendedState("b"));
        assertEquals(State.Normal, interaction.getState("d"));
        // Each of the five changing calls notifies the listener once, and the getState and
        // getExtendedState calls notify nothing.
        assertEquals(5, changes[0]);
    }

    @Test
    public void selectionReportsChangesAndClearsWhenDisabled() {
        final List<Boolean> affected = new ArrayList<Boolean>();
        final SelectionListener<String> listener = new SelectionListener<String>() {
            public void selectionChanged(SelectionEvent<String> event) {
                affected.add(event.isAffected("a"));
            }
        };
        selection.addSelectionListener(listener);
        selection.setSelected("a", true);
        selection.setSelected("a", true);
        selection.setSelected("b", true);
        assertEquals(2, selection.getSelectedCount());
        // The repeated selection of a fires nothing, so there are two events: the first affects a
        // and the one for b does not.
        assertEquals(Arrays.asList(true, false), affected);

        selection.setEnabled(false);
        assertFalse(selection.isActive());
        // Disabling clears the selection and fires an event that affects a; while disabled,
        // selecting c is ignored.
        assertEquals(Arrays.asList(true, false, true), affected);
        selection.setSelected("c", true);
        assertFalse(selection.isSelected("c"));

        selection.setEnabled(true);
        selection.removeSelectionListener(listener);
        selection.setSelected("c", true);
        // With the listener removed, re-enabling and selecting c add nothing, so the count stays
        // at 3.
        assertEquals(3, affected.size());
    }

    @Test
    public void weakSelectionListenerHearsWhileItIsHeld() {
        final int[] heard = {0};
        final SelectionListener<String> listener = new SelectionListener<String>() {
            public void selectionChanged(SelectionEvent<String> event) {
                heard[0]++;
            }
        };
        // The weak listener is held by the local variable for the whole test, so it stays
        // reachable while the counts are checked.
        probing.addWeakSelectionListener(listener);
        probing.setSelected("a");
        probing.setSelected("a");
        probing.setSelected(new String("a"));
        // The three calls for "a" give only two events, so re-selecting the current element is not
        // always reported.
        assertEquals(2, heard[0]);
        // Deselecting b, which is not selected, leaves a selected and fires nothing;
        // clearSelection fires the third event.
        probing.setSelected("b", false);
        assertTrue(probing.isActive());
        probing.clearSelection();
        assertEquals(0, probing.getSelectedCount());
        assertEquals(3, heard[0]);
        // removeSelectionListener also removes a weak listener, so selecting c is not heard.
        probing.removeSelectionListener(listener);
        probing.setSelected("c");
        assertEquals(3, heard[0]);
    }

    @Test
    public void filterKeepsAnElementUntilItsLastLockIsUnsetAndClearNotifies() {
        final int[] changes = {0};
        filter.addFilterListener(new FilterListener<String>() {
            public void filterChanged() {
                changes[0]++;
            }
        });
        // The filter keeps its locks per element: a stays filtered while lock2 holds it, although
        // lock1 was unset. Only the first lock on a fires, then the b lock and the clear fire one
        // event each, giving 3.
        filter.setFiltered("a", true, "lock1");
        filter.setFiltered("a", true, "lock2");
        filter.setFiltered("a", false, "lock1");
        assertTrue(filter.isFiltered("a"));
        assertFalse(filter.isFiltered("a", "lock1"));
        assertEquals(1, changes[0]);
        filter.setFiltered("b", true, "lock1");
        filter.clearFilter();
        assertEquals(0, filter.getFilteredCount());
        assertEquals(3, changes[0]);
    }

    @Test
    public void coloringReportsTheElementsItChanges() {
        final List<Boolean> affected = new ArrayList<Boolean>();
        coloring.addColoringListener(new ColoringListener<String>() {
            public void coloringChanged(ColoringEvent<String> event) {
                affected.add(event.isAffected("a"));
            }
        });
        final ColoringListener<String> weak = new ColoringListener<String>() {
            public void coloringChanged(ColoringEvent<String> event) {
                affected.add(null);
            }
        };
        coloring.addWeakColoringListener(weak);
        // A weak listener removed through removeColoringListener never hears anything, so no null
        // enters the list.
        coloring.removeColoringListener(weak);
        coloring.setColor("a", Color.RED);
        coloring.setColor("b", null);
        // These three calls and the clear below give only three events; the last one, from
        // clearColoring, affects a because a was colored.
        coloring.setColor("b", Color.BLUE);
        assertEquals(Color.BLUE, coloring.getColor("b"));
        coloring.clearColoring();
        assertFalse(coloring.isColored("a"));
        assertEquals(Arrays.asList(true, false, true), affected);
    }
}
