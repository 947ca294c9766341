/*
 * Checks that MemoryMonitor eventually shows used/total followed by Mb, and that ProcessMonitor
 * sets the window's smart button from 3 back to 0. Both tests poll rather than wait a fixed time,
 * because the monitors update on their own schedule.
 */
package oblelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oblelin.ui.mainGUI;

public class MonitorsTest {

    @Test
    public void memoryMonitorShowsUsedOfTotal() throws Exception {
        MemoryMonitor monitor = new MemoryMonitor();
        // Polls up to 50 times 100 ms, about 5 seconds, for the first reading.
        for (int i = 0; i < 50 && monitor.getString().indexOf("Mb") < 0; i++) Thread.sleep(100);
        assertTrue(monitor.getString(), monitor.getString().matches("\\d+/\\d+Mb"));
    }

    @Test
    public void processMonitorResetsTheSmartButtonWhenIdle() throws Exception {
        mainGUI gui = new mainGUI();
        gui.getSmartButton().setState(3);
        ProcessMonitor monitor = new ProcessMonitor(gui);
        monitor.oldUsed = 100;
        // Waits up to 100 times 100 ms, about 10 seconds, for the button to leave state 3.
        for (int i = 0; i < 100 && gui.getSmartButton().whatHappens() == 3; i++) Thread.sleep(100);
        assertEquals(0, gui.getSmartButton().whatHappens());
    }
}
