/*
 * Tests the string-node hierarchies against one SimpleHierarchy source, R with children A and B
 * and with C under A, which is built again for each test. Each test attaches a recording listener
 * and then changes the source or a view. The listener turns events into short strings:
 * "+child@index parent" for inserts, "~" for changes, "-" for removals and "structure". The
 * assertions check both the children a view shows and the events it passes on. C_OR_D is the
 * filter shared by the proxy and the synchronized view.
 */
package com.daltevex.udm.hierarchy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gnu.trove.THashMap;

import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class HierarchyTest {

    /**
     * R -> A (C), B.
     */
    private final SimpleHierarchy<String> source = new SimpleHierarchy<String>("R");

    {
        source.addChild("R", "A");
        source.addChild("R", "B");
        source.addChild("A", "C");
    }

    private static final Condition<String> C_OR_D = new Condition<String>() {
        public boolean accept(String element) {
            return element.equals("C") || element.equals("D");
        }
    };

    @Test
    public void mutationsFireEventsAndANodeWithChildrenIsRefused() {
        final List<String> events = record(source);
        // Inserting at index 1 places X between A and B, and the insert event carries index 1.
        source.insertChild("R", 1, "X");
        assertEquals(Arrays.asList("A", "X", "B"), source.getChildList("R"));
        source.removeChild("R", "X");
        assertFalse(source.containsChild("X"));
        try {
            // This is refused because A already has a child, C.
            source.addChild("B", "A");
            fail("a node with children was added");
        } catch (IllegalArgumentException expected) {
        }
        try {
            source.removeChild("R", "A");
            fail("a node with children was removed");
        } catch (IllegalArgumentException expected) {
        }
        try {
            // This is refused because C already has a parent, A, as the getParent check below
            // confirms.
            source.addChild("B", "C");
            fail("a node with a parent was added again");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("A", source.getParent("C"));
        // The copy is independent: removeAll on the source afterwards leaves two children under R
        // in the copy.
        final SimpleHierarchy<String> copy = new SimpleHierarchy<String>(source);
        assertEquals(Arrays.asList("C"), copy.getChildList("A"));
        // Emptying the tree fires one structure event rather than one removal per node.
        source.removeAll();
        assertEquals(0, source.getChildCount("R"));
        assertEquals(Arrays.asList("+X@1 R", "-X@1 R", "structure"), events);
        assertEquals(2, copy.getChildCount("R"));
    }

    @Test
    public void walksVisitEveryNodeInTheirOrder() {
        assertEquals(Arrays.asList("R", "A", "C", "B"), list(source.preorderEnumeration()));
        // The breadth-first walk leaves out the root, while the depth-first walk visits children
        // before parents and ends with R; started at A, it covers only A's subtree.
        assertEquals(Arrays.asList("A", "B", "C"), list(source.breadthFirstIterator()));
        assertEquals(Arrays.asList("C", "A", "B", "R"), list(source.depthFirstIterator()));
        assertEquals(Arrays.asList("C", "A"), list(source.depthFirstIterator("A")));
        assertEquals(Arrays.asList("R", "A", "C"), Arrays.asList(source.getPathToRoot("C")));
    }

    @Test
    public void proxyKeepsAcceptedNodesAndTheirAncestors() {
        // The proxy keeps the nodes C_OR_D accepts and their ancestors, so A stays because of C,
        // while B, which has no accepted node below it, is hidden.
        final ProxyHierarchy<String> proxy = new ProxyHierarchy<String>(source, C_OR_D);
        assertEquals(Arrays.asList("A"), proxy.getChildList("R"));
        assertTrue(proxy.containsChild("A", "C"));
        assertFalse(proxy.containsChild("R", "B"));

        final List<String> events = record(proxy);
        source.addChild("B", "D");
        assertEquals(Arrays.asList("A", "B"), proxy.getChildList("R"));
        source.addChild("R", "E");
        source.removeChild("A", "C");
        // After C is removed, A has no accepted node left and drops out, so B becomes R's only
        // visible child; E, which C_OR_D refuses and which has no children, never shows.
        assertEquals(Arrays.asList("B"), proxy.getChildList("R"));
        assertEquals(Arrays.asList("+D@0 B", "~B@1 R", "structure"), events);

        final List<String> passing = new ArrayList<String>(Arrays.asList("D"));
        final ProxyHierarchy<String> changing = new ProxyHierarchy<String>(source, new Condition<String>() {
            public boolean accept(String element) {
                return passing.contains(element);
            }
        });
        final List<String> changes = record(changing);
        assertEquals(Arrays.asList("B"), changing.getChildList("R"));
        passing.clear();
        // Clearing passing changes nothing in the source; this node-changed notice for D, at index
        // 0 under B, is what the proxy reacts to, answering with one structure event and leaving R
        // with no visible children.
        source.notifyHierarchyNodeChanged("D", "B", 0);
        assertEquals(Arrays.asList(), changing.getChildList("R"));
        assertEquals(Arrays.asList("structure"), changes);
    }

    @Test
    public void insertingANodeThatIsThereIsRefusedWithAssertionsDisabled() throws Exception {
        // Loads SimpleHierarchy again from its own code location through a fresh loader whose
        // parent is the platform loader, with all assertion flags cleared. This gives a copy of
        // the class with assertions off, whatever flags the test run uses. THashMap's location is
        // added so that classes SimpleHierarchy needs from that library resolve in the same
        // loader.
        final URL[] classes = {SimpleHierarchy.class.getProtectionDomain().getCodeSource().getLocation(),
                THashMap.class.getProtectionDomain().getCodeSource().getLocation()};
        final URLClassLoader loader = new URLClassLoader(classes, ClassLoader.getPlatformClassLoader());
        loader.clearAssertionStatus();
        final Class<?> type = loader.loadClass(SimpleHierarchy.class.getName());
        // The class from this loader is not the SimpleHierarchy the test was compiled against, so
        // a cast would fail and every call goes through reflection.
        final Object hierarchy = type.getConstructor(Object.class).newInstance("R");
        type.getMethod("addChild", Object.class, Object.class).invoke(hierarchy, "R", "A");
        try {
            type.getMethod("insertChild", Object.class, int.class, Object.class).invoke(hierarchy, "R", 0, "A");
            fail("a node that is there was inserted again");
        } catch (InvocationTargetException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
        assertEquals(1, type.getMethod("getChildCount", Object.class).invoke(hierarchy, "R"));
        loader.close();
    }

    @Test
    public void selectionShowsInFlatHierarchyAndSynchronizedEditsReachTheSource() {
        // The flat view sits on the selectable view and uses a condition that leaves out R.
        final SelectableHierarchy<String> selectable = new SelectableHierarchy<String>(source);
        final FlatHierarchy<String> flat = new FlatHierarchy<String>(selectable, new Condition<String>() {
            public boolean accept(String element) {
                return !element.equals("R");
            }
        });
        final List<String> events = record(selectable);
        selectable.addChild("A", "C");
        selectable.setSelected("B", true);
        // Adding C, which the source already holds under A, is reported as an insert, and so is
        // selecting B; the flat view lists both directly under R, without the A level.
        assertEquals(Arrays.asList("C", "B"), flat.getChildList("R"));
        selectable.removeChild("A", "C");
        assertEquals(Arrays.asList("B"), flat.getChildList("R"));
        assertEquals(Arrays.asList("+C@0 A", "+B@1 R", "-C@0 A"), events);
        assertEquals(Arrays.asList("A", "B"), selectable.getChildList("R"));

        // Edits made on the synchronized view reach the source. Adding D under B puts D in the
        // source, so B now shows beside A, and removeAll empties the source's R while the view
        // fires one structure event.
        final SynchronizedHierarchy<String> synchronizedView = new SynchronizedHierarchy<String>(source, C_OR_D);
        synchronizedView.addChild("B", "D");
        assertEquals(Arrays.asList("A", "B"), synchronizedView.getChildList("R"));
        assertTrue(source.containsChild("B", "D"));
        final List<String> synchronizedEvents = record(synchronizedView);
        synchronizedView.removeAll();
        assertEquals(0, source.getChildCount("R"));
        assertEquals(Arrays.asList("structure"), synchronizedEvents);
    }

    /**
     * Returns the live list the listener appends to, so each assertion sees the events fired up to
     * that point.
     */
    private static List<String> record(Hierarchy<String> hierarchy) {
        final List<String> events = new ArrayList<String>();
        hierarchy.addHierarchyListener(new HierarchyListener<String>() {
            public void hierarchyNodeInserted(HierarchyEvent<String> event) {
                events.add("+" + event.getChild() + "@" + event.getIndex() + " " + event.getParent());
            }

            public void hierarchyNodeChanged(HierarchyEvent<String> event) {
                events.add("~" + event.getChild() + "@" + event.getIndex() + " " + event.getParent());
            }

            public void hierarchyNodeRemoved(HierarchyEvent<String> event) {
                events.add("-" + event.getChild() + "@" + event.getIndex() + " " + event.getParent());
            }

            public void hierarchyStructureChanged(HierarchyEvent<String> event) {
                events.add("structure");
            }
        });
        return events;
    }

    /**
     * preorderEnumeration is passed here as well, so it returns an Iterable.
     */
    private static List<String> list(Iterable<String> walk) {
        final List<String> nodes = new ArrayList<String>();
        for (final String node : walk) {
            nodes.add(node);
        }
        return nodes;
    }
}
