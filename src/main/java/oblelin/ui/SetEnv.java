package oblelin.ui;

import java.awt.Font;
import java.lang.management.ManagementFactory;

import javax.swing.JLabel;

/**
 * Settings and shared state of the program. The web-site settings are read from
 * system properties (-Dname=value) and fall back to the defaults given here.
 */
public class SetEnv {

    public static String fSep = System.getProperty("file.separator");
    public static boolean hasToBeRestarted = false;
    public static Font guiFont = new Font("SansSerif", Font.PLAIN, 12);

    // web site and the folders of Update and Download jar
    public static String siteURL = System.getProperty("site.url", "http://localhost:8000");
    public static String updateFile = System.getProperty("update.file", "workbench.jar");
    public static String installedDir = System.getProperty("installed.dir", System.getProperty("user.home") + fSep + ".workbench" + fSep + "lib");
    public static String updateDir = System.getProperty("update.dir", System.getProperty("user.home") + fSep + ".workbench" + fSep + "update");
    public static String version = System.getProperty("update.version", "1.0");

    // the status text of the main window
    public static JLabel statusBar = new JLabel(" ");

    public static void showStatusBarText(String text) {
        statusBar.setText(text);
    }

    // also keeps the text in the console
    public static void showStatusBarTextAlways(String text) {
        statusBar.setText(text);
        System.out.println(text);
    }

    // CPU load of this process in percent, 0 to 100
    public static double getProcessCpuLoad() {
        com.sun.management.OperatingSystemMXBean os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        return os.getProcessCpuLoad() * 100;
    }
}
