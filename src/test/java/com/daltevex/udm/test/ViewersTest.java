package com.daltevex.udm.test;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;
import org.junit.After;
import org.junit.Test;

/**
 * Starts the viewers as a user would; needs a display (the README runs the tests under xvfb-run).
 */
public class ViewersTest {

    @After
    public void closeWindows() {
        for (final Frame frame : Frame.getFrames()) {
            frame.dispose();
        }
    }

    @Test
    public void basicTestListsTheAgesInItsTreeTable() throws Exception {
        BasicTest.main(new String[0]);
        final JXTreeTable treeTable = find(shownFrame(), JXTreeTable.class);
        final Object[] cells = new Object[3];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                cells[0] = treeTable.getColumnName(0);
                cells[1] = treeTable.getValueAt(0, 0);
                cells[2] = treeTable.getValueAt(1, 0);
            }
        });
        assertEquals("Age", cells[0]);
        assertEquals(20, cells[1]);
        assertEquals(30, cells[2]);
    }

    static Frame shownFrame() {
        for (final Frame frame : Frame.getFrames()) {
            if (frame.isShowing()) {
                return frame;
            }
        }
        throw new AssertionError("no window is shown");
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        for (final Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                final T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
