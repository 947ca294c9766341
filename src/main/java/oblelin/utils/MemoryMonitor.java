package oblelin.utils;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class MemoryMonitor extends JProgressBar {
     int total; // Total # of kbytes of memory
     int used;  // Approximate number of kbytes currently used
     int oldUsed;   // used value from last time we checked
     float fraction; // The fraction of the total memory that is used
     final int diff = 10;
     Runtime runtime = Runtime.getRuntime();    // So we can check memory state
     Timer timer = new Timer(true);    // So we can update at regular intervals

     public MemoryMonitor() {
          setMinimum(0);
          setStringPainted(true);   // Tell it to display label text
          // Define a runnable that updates the state of the progress bar
          Runnable update = new Runnable() {
            public void run() {
                setMaximum(total);    // Update the maximum value
                setValue(used);                   // and the current value
		String str = used/1024 + "/" + total/1024 +"Mb";
		setString(str);
	   }
	};

	// Use a TimerTask to periodically set the current memory state.
	timer.schedule(new TimerTask() {
		public void run() {
		// Check new memory state
		total = (int) (runtime.totalMemory() / 1024);  // Convert to K
		used = total -(int)(runtime.freeMemory() / 1024);
		fraction = (float)used/total;
		// If memory state has significantly changed, update the GUI
		if (used < oldUsed-diff || used > oldUsed+diff) {
			SwingUtilities.invokeLater(update);
			oldUsed = used;
			}
		}
	}, 9L, 2000L);  // Delay and period are in milliseconds
    }
}
