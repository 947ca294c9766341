/*
 * Serves a fixed byte array from a local HttpServer started before each test and stopped after it,
 * and checks GetWebFile and JarDownloader against it. The drop flag makes the announced length 100
 * bytes longer than the body sent, so the connection ends early. Stopping the server makes the
 * next request fail outright. The tests check files in a TemporaryFolder, the SetEnv status text
 * and restart flag, and whether the download dialog is disposed.
 */
package oblelin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import oblelin.ui.SetEnv;

public class WebTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Every request, whatever its path, receives these bytes.
     */
    private static final byte[] served = "served bytes".getBytes();
    private HttpServer server;
    private String site;
    /**
     * Read by the handler for each response; a test sets it before making its request.
     */
    private boolean drop;

    @Before
    public void startSite() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; the real port is read
        // back below.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                // With drop set, the header announces served.length + 100 bytes but only
                // served.length are written, so the client sees the body end before the announced
                // length.
                exchange.sendResponseHeaders(200, served.length + (drop ? 100 : 0));
                OutputStream os = exchange.getResponseBody();
                os.write(served);
                os.close();
            }
        });
        server.start();
        site = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    @Test
    public void updateFetchesOnceAndReplacesTheInstalledCopy() throws Exception {
        File installed = folder.newFile("lib.jar");
        File updates = new File(folder.getRoot(), "update");
        // The first fetch of version 2.0 must save lib.jar_2.0 in the update folder, copy it over
        // the installed file and ask for a restart.
        GetWebFile.getfile("lib.jar", site, "2.0", installed.getPath(), updates.getPath());
        assertArrayEquals(served, Files.readAllBytes(new File(updates, "lib.jar_2.0").toPath()));
        assertArrayEquals(served, Files.readAllBytes(installed.toPath()));
        assertTrue(SetEnv.hasToBeRestarted);

        // Empties the installed copy, so a second copy would show up as a non-zero length.
        Files.write(installed.toPath(), new byte[0]);
        // The same version again must report Nothing to update, leave the installed file empty and
        // clear the restart flag.
        GetWebFile.getfile("lib.jar", site, "2.0", installed.getPath(), updates.getPath());
        assertEquals("Nothing to update", SetEnv.statusBar.getText());
        assertEquals(0, installed.length());
        assertFalse(SetEnv.hasToBeRestarted);
    }

    @Test
    public void droppedOrRefusedConnectionCopiesNothing() throws Exception {
        File installed = folder.newFile("lib.jar");
        drop = true;
        // A truncated body must give the connection error and leave no versioned file behind.
        GetWebFile.getfile("lib.jar", site, "2.0", installed.getPath(), folder.getRoot().getPath());
        assertEquals("Connection fails:" + site, SetEnv.statusBar.getText());
        assertFalse(new File(folder.getRoot(), "lib.jar_2.0").exists());

        // Stopping the server turns the next request into a refused connection.
        server.stop(0);
        GetWebFile.getfile("lib.jar", site, "2.0", installed.getPath(), folder.getRoot().getPath());
        assertEquals("Connection fails:" + site, SetEnv.statusBar.getText());
        assertEquals(0, installed.length());
        assertFalse(SetEnv.hasToBeRestarted);
    }

    /**
     * The timeout stops a hung download from blocking the whole test run.
     */
    @Test(timeout = 30000)
    public void jarDownloaderWritesTheServedBytesAndCloses() throws Exception {
        JarDownloader dialog = new JarDownloader(null);
        // The constructor already shows the dialog.
        assertTrue(dialog.isVisible());
        dialog.downloader(site + "/tool.jar", "tool.jar", folder.getRoot().getPath());
        assertArrayEquals(served, Files.readAllBytes(new File(folder.getRoot(), "tool.jar").toPath()));
        // After a successful download the dialog is disposed.
        assertFalse(dialog.isDisplayable());
    }

    @Test(timeout = 30000)
    public void jarDownloaderReportsADroppedConnection() throws Exception {
        drop = true;
        // Polls every 100 ms for a showing dialog titled Error and disposes it; downloader only
        // returns once that error dialog is closed.
        Thread closer = new Thread() {
            public void run() {
                while (true) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && "Error".equals(((JDialog) w).getTitle()) && w.isShowing()) { w.dispose(); return; }
                    }
                    try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                }
            }
        };
        // A daemon thread, so it cannot keep the JVM alive if no error dialog ever appears.
        closer.setDaemon(true);
        closer.start();
        JarDownloader dialog = new JarDownloader(null);
        dialog.downloader(site + "/tool.jar", "tool.jar", folder.getRoot().getPath());
        // After a failure the download dialog stays displayable, so the test disposes it itself.
        assertTrue(dialog.isDisplayable());
        dialog.dispose();
    }
}
