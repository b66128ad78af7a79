package com.daltevex.udm.interaction.implementation;

import com.daltevex.udm.coloring.Coloring;
import com.daltevex.udm.coloring.MutableColoring;
import com.daltevex.udm.filter.Filter;
import com.daltevex.udm.filter.MutableFilter;
import com.daltevex.udm.interaction.Interaction;
import com.daltevex.udm.interaction.MutableInteraction;
import com.daltevex.udm.selection.MutableSelection;
import com.daltevex.udm.selection.MutableSingleSelection;
import com.daltevex.udm.selection.Selection;
import com.daltevex.udm.selection.SingleSelection;

import java.awt.Color;
import java.util.List;

/**
 * Interactions are used to decouple components - and the interaction between components - from its implementation. Among
 * others, components are linked through selections, colors and filters.
 *
 * Instead of several selections/colorings/filters that need to be hooked up between components and synchronized,
 * the interaction holds a single selection, filter and coloring. This has several advantages:
 *
 *  - Agreement to which entities are selected are stored centrally
 *  - Changing the state of an entity (filtered, colored, selected) centrally
 *  - Easy queries for state (filtered? selected? etc)
 *
 *
 *
 */
public final class SimpleInteraction<E> extends AbstractInteraction<E> implements MutableInteraction<E> {

    private final MutableSingleSelection<E> probing;
    private final MutableSelection<E> selection;
    private final MutableFilter<E> filter;
    private final MutableColoring<E> coloring;

    /**
     * The four parts are stored as given. The getters return these same instances under read-only
     * types, so changes made through them show in getState.
     */
    public SimpleInteraction(MutableSingleSelection<E> probing, MutableSelection<E> selection, MutableFilter<E> filter, MutableColoring<E> coloring) {
        this.probing = probing;
        this.selection = selection;
        this.filter = filter;
        this.coloring = coloring;
    }

    @Override
    public SingleSelection<E> getProbing() {
        return probing;
    }

    @Override
    public Selection<E> getSelection() {
        return selection;
    }

    @Override
    public Filter<E> getFilter() {
        return filter;
    }

    @Override
    public Coloring<E> getColoring() {
        return coloring;
    }

    /**
     * Only the first matching state is reported, checked in the order filtered, colored, selected,
     * probed. For example, an element that is both colored and selected reports Colored, and a
     * probed selected element reports Selected.
     */
    @Override
    public State getState(E element) {
        // Sorted by most important stuff
        if (filter.isFiltered(element)) {
            return State.Filtered;
        } else if (coloring.isColored(element)) {
            return State.Colored;
        } else if (selection.isSelected(element)) {
            return State.Selected;
        } else if (probing.isSelected(element)) {
            return State.Probed;
        } else {
            return State.Normal;
        }
    }

    /**
     * Same precedence as getState, but probing is checked again inside the colored and selected
     * branches so it can combine. Filtered still hides probing, and an element that is colored,
     * selected and probed reports ColoredProbed.
     */
    @Override
    public ExtendedState getExtendedState(E element) {
        // Sorted by most important stuff
        if (filter.isFiltered(element)) {
            return ExtendedState.Filtered;
        } else if (coloring.isColored(element)) {
            if (probing.isSelected(element)) {
                return ExtendedState.ColoredProbed;
            } else {
                return ExtendedState.Colored;
            }
        } else if (selection.isSelected(element)) {
            if (probing.isSelected(element)) {
                return ExtendedState.SelectedProbed;
            } else {
                return ExtendedState.Selected;
            }
        } else if (probing.isSelected(element)) {
            return ExtendedState.Probed;
        } else {
            return ExtendedState.Normal;
        }
    }

    @Override
    public void setProbed(E element) {
        probing.setSelected(element);
        notifyInteractionChanged();
    }

    @Override
    public void setSelected(E element, boolean selected) {
        this.selection.setSelected(element, selected);
        notifyInteractionChanged();
    }

    /**
     * Only adds, so elements already selected but not in the list stay selected. Each element is a
     * separate setSelected call, so listeners may be notified once per element.
     */
    @Override
    public void setSelected(List<E> elements) {
        for (E element : elements) {
            this.selection.setSelected(element, true);
        }
        notifyInteractionChanged();
    }

    @Override
    public void setColoring(E element, Color color) {
        this.coloring.setColor(element, color);
        notifyInteractionChanged();
    }

    @Override
    public void setFiltered(E element, boolean filtered, Object filterer) {
        this.filter.setFiltered(element, filtered, filterer);
        notifyInteractionChanged();
    }

}
