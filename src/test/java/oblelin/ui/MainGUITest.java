/*
 * Checks that building the main window redirects System.out and System.err into the Console tab
 * and that err text is shown in red. The original streams are saved first and put back right after
 * printing, so later tests print to the real console.
 */
package oblelin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.PrintStream;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class MainGUITest {

    @Test
    public void consoleTabShowsOutAndErr() throws Exception {
        PrintStream out = System.out, err = System.err;
        mainGUI gui = new mainGUI();
        gui.setVisible(true);
        System.out.println("printed to out");
        System.err.println("printed to err");
        System.setOut(out);
        System.setErr(err);
        assertEquals("Console", gui.tabs.getTitleAt(0));
        // The console is a JTextPane inside the scroll pane of tab 0.
        JTextPane console = (JTextPane) ((JScrollPane) gui.tabs.getComponentAt(0)).getViewport().getView();
        String text = console.getText();
        assertTrue(text, text.contains("printed to out\n"));
        int at = text.indexOf("printed to err");
        StyledDocument document = console.getStyledDocument();
        // Reads the style at the first character of the err text.
        assertEquals(Color.RED, StyleConstants.getForeground(document.getCharacterElement(at).getAttributes()));
        gui.dispose();
    }
}
