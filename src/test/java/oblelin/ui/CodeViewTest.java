/*
 * Tests Python-to-HTML conversion from both source text and a file, the replacement of $$ and $
 * equations by image tags, and mainGUI.openFile from start to end. This covers the tab it adds,
 * the equation PNG it draws beside the document base, and the status text for a missing file.
 * Files are written into a JUnit TemporaryFolder that is deleted after each test.
 */
package oblelin.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.text.html.HTMLDocument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import oblelin.ui.codeview.Py2html;
import oblelin.ui.codeview.StringTools;

public class CodeViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Covers a keyword, a function docstring with an inline equation, a comment, a single-quoted
     * string, a double-quoted string with an apostrophe and a non-ASCII letter, and a module-level
     * triple-quoted string.
     */
    private static final String code = "def f(x):\n    \"\"\"Square $x^2$\"\"\"\n    return x*x  # square\ns = 'text'\nt = \"it's Z\u00fcrich\"\nd = \"\"\"Doc\"\"\"\n";

    @Test
    public void py2htmlColoursCodeAndTakesOutDocstrings() throws Exception {
        File file = folder.newFile("a.py");
        Files.writeString(file.toPath(), code);
        // false takes the first argument as source text and true as a path; both must give the
        // same HTML and comments.
        Py2html[] views = { new Py2html(code, false), new Py2html(file.getPath(), true) };
        for (Py2html py : views) {
            py.convert();
            String html = py.getHTML();
            assertTrue(html, html.contains("<font color=\"3333FF\">def</font> f(x):"));
            assertTrue(html, html.contains("<font color=\"999999\"><i># square</i></font>"));
            assertTrue(html, html.contains("<font color=\"FF0000\"><i>'text'</i></font>"));
            // Double quotes must become &quot; while the apostrophe and the non-ASCII letter stay
            // as they are; the next line is expected to read d = followed by $.
            assertTrue(html, html.contains("<font color=\"FF0000\"><i>&quot;it's Z\u00fcrich&quot;</i></font>\nd = $"));
            // Docstring text is taken out of the coloured code.
            assertFalse(html, html.contains("Square"));
            // Comments come in source order, without their triple quotes and with the $ signs kept
            // for the equation pass.
            assertEquals(Arrays.asList("Square $x^2$", "Doc"), py.getComments());
        }
    }

    @Test
    public void stringToolsTurnsEquationsIntoImages() {
        StringTools display = new StringTools("A $$a+b$$ and $x^2$ or $y_1$.");
        // Display equations are extracted first, as openFile does.
        assertEquals(Arrays.asList("a+b"), display.substringsBetween("$$", "$$"));
        StringTools inline = new StringTools(display.getOut());
        // Runs on the output of the display pass, where a+b is already an image tag, so only the
        // single-$ equations are found.
        assertEquals(Arrays.asList("x^2", "y_1"), inline.substringsBetween("$", "$"));
        // Lists only this instance's images; aPb.png belongs to the display pass.
        assertEquals(Arrays.asList("xD2.png", "yU1.png"), inline.getImageFiles());
        // Display images are wrapped in br and center tags. Each instance numbers its alt text
        // from 1, so the display image and the first inline image both read Eq=1.
        assertEquals("A <br><center><img src=\"aPb.png\" alt=\"Eq=1\" align=\"middle\"></img></center><br> and "
            + "<img src=\"xD2.png\" alt=\"Eq=1\" align=\"middle\"></img> or "
            + "<img src=\"yU1.png\" alt=\"Eq=2\" align=\"middle\"></img>.", inline.getOut());
        // null, not an empty list, when there is no equation; drawEquations depends on that.
        assertNull(new StringTools("no equation").substringsBetween("$", "$"));
    }

    @Test
    public void openShowsTheFileInATabWithItsEquationsDrawn() throws Exception {
        File file = folder.newFile("square.py");
        Files.writeString(file.toPath(), code);
        mainGUI gui = new mainGUI();
        gui.openFile(file.getPath());
        // Index 1 because the console tab is always at index 0.
        assertEquals("square.py", gui.tabs.getTitleAt(1));
        JEditorPane pane = (JEditorPane) ((JScrollPane) gui.tabs.getComponentAt(1)).getViewport().getView();
        String html = pane.getText();
        // The docstring's image must appear before the first coloured keyword of the code.
        assertTrue(html, html.indexOf("Square <img src=\"xD2.png\"") < html.indexOf("<font color=\"3333FF\">def</font>"));
        URL base = ((HTMLDocument) pane.getDocument()).getBase();
        // Resolves the image name against the document base, which is the temporary folder, and
        // checks that a non-empty PNG was written there.
        assertTrue(new File(new URL(base, "xD2.png").toURI()).length() > 0);

        gui.openFile(new File(folder.getRoot(), "missing.py").getPath());
        // Still two tabs: the failed open added none.
        assertEquals(2, gui.tabs.getTabCount());
        assertTrue(SetEnv.statusBar.getText().startsWith("Cannot read:"));
        gui.dispose();
    }
}
