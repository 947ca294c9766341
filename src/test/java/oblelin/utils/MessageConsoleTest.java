/*
 * With a limit of two lines, three println calls must leave only the last two messages. refresh
 * must restore them after the pane is cleared, and getSize counts the 10 characters of
 * "two\nthree\n".
 */
package oblelin.utils;

import static org.junit.Assert.assertEquals;

import java.io.PrintStream;

import javax.swing.JTextPane;

import org.junit.Test;

public class MessageConsoleTest {

    @Test
    public void keepsTheLastLinesAndShowsThemAgain() {
        PrintStream out = System.out;
        JTextPane pane = new JTextPane();
        MessageConsole console = new MessageConsole(pane);
        console.setMessageLines(2);
        console.redirectOut();
        System.out.println("one");
        System.out.println("two");
        System.out.println("three");
        System.setOut(out);
        assertEquals("two\nthree\n", pane.getText());
        pane.setText("");
        console.refresh();
        assertEquals("two\nthree\n", pane.getText());
        assertEquals(10, console.getSize());
    }
}
