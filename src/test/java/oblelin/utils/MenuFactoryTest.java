/*
 * Uses an anonymous mainGUI subclass that records the action command, and checks that
 * MenuFactory.createMenuItem builds the expected accelerator from its character and reports its
 * label as the command. The Open item of the real menu bar is checked as well.
 */
package oblelin.utils;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import org.junit.Test;

import oblelin.ui.mainGUI;

public class MenuFactoryTest {
    /**
     * Written by the overriding actionPerformed when the item is clicked.
     */
    private String command;

    @Test
    public void itemCallsTheWindowWithTheAcceleratorOfItsKey() {
        mainGUI gui = new mainGUI() {
            public void actionPerformed(ActionEvent e) {
                command = e.getActionCommand();
            }
        };
        JMenuItem item = MenuFactory.createMenuItem("Copy", null, null, 'c', 0, gui);
        // With 'c' and 0 passed, Ctrl+Alt+C is expected.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK), item.getAccelerator());
        item.doClick();
        assertEquals("Copy", command);

        JMenuItem open = gui.getJMenuBar().getMenu(0).getItem(0);
        assertEquals("Open", open.getText());
        // Built with 'O' and VK_O in mainGUI, Open is expected to carry only Ctrl.
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK), open.getAccelerator());
    }
}
