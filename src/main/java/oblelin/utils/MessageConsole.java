/*
 * Sends System.out and System.err into a text component through ConsoleStream, a byte buffer whose
 * flush hands the collected text to append with the stream's own style. append keeps each message
 * and its style in two parallel lists and adds its newline count to lines. When maxLines is
 * positive and exceeded, it removes the oldest messages from the lists and from the start of the
 * document. refresh rebuilds the document from these lists, and both streams share one console
 * through the synchronized methods.
 */
package oblelin.utils;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Console on a text component: System.out and System.err are redirected to it.
 * It keeps the messages, at most a given number of lines, to show them again.
 */
public class MessageConsole {
    private JTextComponent textComponent;
    private Document document;
    /**
     * Same index as styles: messages.get(i) is shown with styles.get(i).
     */
    private List<String> messages = new ArrayList<String>();
    private List<AttributeSet> styles = new ArrayList<AttributeSet>();
    /**
     * Total of newline characters over the kept messages.
     */
    private int lines = 0;
    /**
     * Zero, the starting value, means no limit.
     */
    private int maxLines = 0;

    public MessageConsole(JTextComponent textComponent) {
        this.textComponent = textComponent;
        this.document = textComponent.getDocument();
        textComponent.setEditable(false);
    }

    public void redirectOut() {
        // Autoflush makes each println end in flush, so every printed line becomes one message in
        // the default style.
        System.setOut(new PrintStream(new ConsoleStream(null, null), true));
    }

    // err in the given colour, and also to printStream when it is not null
    public void redirectErr(Color color, PrintStream printStream) {
        // A null colour leaves the default foreground; printStream, such as the original err, gets
        // a copy of each message.
        System.setErr(new PrintStream(new ConsoleStream(color, printStream), true));
    }

    public void setMessageLines(int maxLines) {
        this.maxLines = maxLines;
    }

    // shows the kept messages again
    public synchronized void refresh() {
        try {
            // Clears whatever the component now shows and inserts the kept messages again with
            // their styles; MessageConsoleTest restores "two\nthree\n" this way after clearing the
            // pane.
            document.remove(0, document.getLength());
            for (int i = 0; i < messages.size(); i++) {
                document.insertString(document.getLength(), messages.get(i), styles.get(i));
            }
        } catch (BadLocationException e) {}
    }

    /**
     * Counts characters, not bytes; "two\nthree\n" gives 10.
     */
    public long getSize() {
        return document.getLength();
    }

    private synchronized void append(String message, AttributeSet style) {
        messages.add(message);
        styles.add(style);
        lines += countLines(message);
        try {
            document.insertString(document.getLength(), message, style);
            // Whole messages are removed, and at least one is always kept even if it alone exceeds
            // the limit. With maxLines 2 and "one\n", "two\n" and "three\n", lines reaches 3, so
            // "one\n" and its 4 characters at the start of the document are removed, which leaves
            // 2.
            while (maxLines > 0 && lines > maxLines && messages.size() > 1) {
                String first = messages.remove(0);
                styles.remove(0);
                lines -= countLines(first);
                // The oldest message sits at the document start because every message is inserted
                // at the end.
                document.remove(0, first.length());
            }
        } catch (BadLocationException e) {}
        // Moves the caret to the end so the newest text is in view.
        textComponent.setCaretPosition(document.getLength());
    }

    private static int countLines(String message) {
        // The limit -1 keeps trailing empty parts, so the result is the number of '\n'. For
        // "a\nb\n" the parts are a, b and "", which gives 2; text without a newline gives 0.
        return message.split("\n", -1).length - 1;
    }

    /**
     * An inner class, so that flush can call append on the console that created it.
     */
    class ConsoleStream extends ByteArrayOutputStream {
        private SimpleAttributeSet style = new SimpleAttributeSet();
        private PrintStream printStream;

        ConsoleStream(Color color, PrintStream printStream) {
            if (color != null) StyleConstants.setForeground(style, color);
            this.printStream = printStream;
        }

        public synchronized void flush() {
            // Decodes the buffered bytes with the platform default charset.
            String message = toString();
            // A flush with nothing buffered adds no empty message.
            if (message.length() == 0) return;
            // Cleared before appending, so the same bytes are not shown again at the next flush.
            reset();
            append(message, style);
            if (printStream != null) printStream.print(message);
        }
    }
}
