/*
 * Builds the main window: a menu bar whose items all report to actionPerformed, a tab pane with
 * the console at index 0, and a status bar that holds the shared SetEnv status text, the gauges
 * and the smart button. Update and Download jar go through runTask, which sets the smart button to
 * 3, runs the work on a new thread and sets the button back to 0. Open turns a Python file into
 * coloured HTML. Its docstrings become a description above the code, and their $$…$$ and $…$
 * equations are drawn as PNG files in a temporary folder that serves as the document base URL.
 */
package oblelin.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.html.HTMLDocument;

import org.scilab.forge.jlatexmath.TeXConstants;
import org.scilab.forge.jlatexmath.TeXFormula;

import oblelin.ui.codeview.Py2html;
import oblelin.ui.codeview.StringTools;
import oblelin.utils.GetWebFile;
import oblelin.utils.JarDownloader;
import oblelin.utils.MemoryMonitor;
import oblelin.utils.MenuFactory;
import oblelin.utils.MessageConsolePanel;
import oblelin.utils.ProcessMonitor;

/**
 * Main window: menus, the console and code views in tabs, and a status bar with
 * the status text, the memory and CPU gauges and the smart button.
 */
public class mainGUI extends JFrame implements ActionListener {

    /**
     * The same button is placed in the status bar and is returned by getSmartButton, which lets
     * code outside this class, such as ProcessMonitor, read or set its state.
     */
    private SmartButton smartButton = new SmartButton();
    /**
     * Package-visible so that tests can read titles and components; index 0 is the console and
     * each opened file adds a tab after it.
     */
    JTabbedPane tabs = new JTabbedPane();

    /**
     * Each menu item gets this window as its listener, and its label becomes the action command
     * that actionPerformed compares.
     */
    public mainGUI() {
        super("Workbench");
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        JMenu file = MenuFactory.createMenu("File", 0, KeyEvent.VK_F, null, this);
        file.add(MenuFactory.createMenuItem("Open", "Open a Python file", null, 'O', KeyEvent.VK_O, this));
        file.add(MenuFactory.createMenuItem("Exit", "Exit the program", null, 'Q', KeyEvent.VK_X, this));
        JMenu web = MenuFactory.createMenu("Web", 0, KeyEvent.VK_W, null, this);
        web.add(MenuFactory.createMenuItem("Update", "Update from the web site", null, 'U', KeyEvent.VK_U, this));
        web.add(MenuFactory.createMenuItem("Download jar", "Download a jar from the web", null, 'd', KeyEvent.VK_D, this));
        menuBar.add(file);
        menuBar.add(web);
        setJMenuBar(menuBar);

        // MainGUITest expects this tab to show System.out and System.err output, with err in red.
        tabs.addTab("Console", new MessageConsolePanel().getPanel());

        JPanel gauges = new JPanel();
        gauges.add(new MemoryMonitor());
        // Gets this window, through which MonitorsTest shows it can set the smart button back to
        // 0.
        gauges.add(new ProcessMonitor(this));
        gauges.add(smartButton);
        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.add(SetEnv.statusBar, BorderLayout.CENTER);
        statusPanel.add(gauges, BorderLayout.EAST);

        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(statusPanel, BorderLayout.SOUTH);
        setSize(900, 650);
    }

    public SmartButton getSmartButton() {
        return smartButton;
    }

    /**
     * Commands are matched by exact label text, so renaming a menu item requires the same change
     * here; a command that matches no branch does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (command.equals("Open")) {
            JFileChooser chooser = new JFileChooser();
            chooser.setFileFilter(new FileNameExtensionFilter("Python files", "py"));
            // When the dialog is cancelled, no file is opened.
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) openFile(chooser.getSelectedFile().getPath());
        } else if (command.equals("Exit")) {
            System.exit(0);
        } else if (command.equals("Update")) {
            runTask(new Runnable() {
                public void run() {
                    // Arguments are the file name, the site, the version, the installed file path
                    // and the update folder. WebTest shows that the download is kept as
                    // name_version in the update folder and copied over the installed file, and
                    // that a second call with the same version reports Nothing to update.
                    GetWebFile.getfile(SetEnv.updateFile, SetEnv.siteURL, SetEnv.version, SetEnv.installedDir + SetEnv.fSep + SetEnv.updateFile, SetEnv.updateDir);
                }
            });
        } else if (command.equals("Download jar")) {
            // Shows the site followed by "/" as the default; null means the dialog was cancelled.
            final String url = JOptionPane.showInputDialog(this, "URL of the jar:", SetEnv.siteURL + "/");
            // Returns before any thread starts or the button changes state.
            if (url == null) return;
            runTask(new Runnable() {
                public void run() {
                    new JarDownloader(mainGUI.this).downloader(url, url.substring(url.lastIndexOf('/') + 1), SetEnv.installedDir);
                }
            });
        }
    }

    // runs a task on a background thread, the smart button in state 3 meanwhile
    private void runTask(final Runnable task) {
        // Creates the installed folder, with any missing parents, before either task writes into
        // it; if it already exists nothing changes.
        new File(SetEnv.installedDir).mkdirs();
        // Set on the calling thread before the worker starts, so the button shows the running
        // state at once.
        smartButton.setState(3);
        new Thread(new Runnable() {
            public void run() {
                task.run();
                // Runs on the worker thread once the task has returned.
                smartButton.setDefault();
            }
        }).start();
    }

    // shows a Python file as coloured HTML in a new tab, its docstrings above as a description
    public void openFile(String path) {
        // The second argument, true, makes the first one a file path; CodeViewTest passes false
        // with source text instead.
        Py2html py = new Py2html(path, true);
        try {
            py.convert();
            // A fresh folder for each opened file, so image names from different files cannot
            // overwrite one another.
            File dir = Files.createTempDirectory("codeview").toFile();
            String description = "";
            // Display equations ($$…$$) are handled first and their output is then searched for
            // inline ones ($…$). For "A $$a+b$$ and $x^2$" the first pass finds a+b, and the
            // second pass finds only x^2 because the $$ pair is already replaced.
            for (String comment : py.getComments()) {
                StringTools display = new StringTools(comment);
                // substringsBetween yields null when there is no equation, and drawEquations
                // returns at once in that case; the image file names line up by index with the
                // equations.
                drawEquations(display.substringsBetween("$$", "$$"), display.getImageFiles(), dir);
                StringTools inline = new StringTools(display.getOut());
                drawEquations(inline.substringsBetween("$", "$"), inline.getImageFiles(), dir);
                // Each docstring becomes one paragraph, in the order getComments returns them.
                description += "<p>" + inline.getOut() + "</p>\n";
            }
            JEditorPane pane = new JEditorPane();
            pane.setEditable(false);
            pane.setContentType("text/html");
            ((HTMLDocument) pane.getDocument()).setBase(dir.toURI().toURL());
            // The description is placed in front of the code block marker, so it appears above the
            // code; CodeViewTest checks this order.
            pane.setText(py.getHTML().replace("<div class=\"jycode\">", description + "<div class=\"jycode\">"));
            // The tab title is the bare file name, not the whole path.
            tabs.addTab(new File(path).getName(), new JScrollPane(pane));
            tabs.setSelectedIndex(tabs.getTabCount() - 1);
        } catch (IOException e) {
            // A missing or unreadable file adds no tab and only sets the status text.
            SetEnv.showStatusBarText("Cannot read:" + path);
        }
    }

    // draws each equation to its image file in the folder
    private static void drawEquations(List<String> equations, List<String> files, File dir) {
        if (equations == null) return;
        for (int i = 0; i < equations.size(); i++) {
            // Draws in display style at size 20, in black on white, to the file with the same
            // index; each equation list needs an equally long file list.
            new TeXFormula(equations.get(i)).createPNG(TeXConstants.STYLE_DISPLAY, 20, new File(dir, files.get(i)).getPath(), Color.white, Color.black);
        }
    }

    public static void main(String[] args) {
        // Builds and shows the window on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new mainGUI().setVisible(true);
                System.out.println("Workbench started, Java " + System.getProperty("java.version"));
            }
        });
    }
}
