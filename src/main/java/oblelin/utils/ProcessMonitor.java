package oblelin.utils;

import java.lang.management.ManagementFactory;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import oblelin.ui.SetEnv;
import oblelin.ui.mainGUI;

/**
 * Progress bar showing the CPU load of the process.
 *
 */  

public class ProcessMonitor extends JProgressBar {
     int total; // Maximum value of the bar (percent)
     float used;  // Current CPU load in percent
     float oldUsed;   // used value from last time we checked
     float fraction; // The current CPU load
     private mainGUI win;
     final int diff = 5;
     Runtime runtime = Runtime.getRuntime();
     Timer timer = new Timer(true);    // So we can update at regular intervals
      int  availableCPU = ManagementFactory.getOperatingSystemMXBean().getAvailableProcessors();

     public ProcessMonitor(mainGUI win) {
          this.win=win;
          total = 100;
          setMinimum(0);
          setStringPainted(true);   // Tell it to display label text
          // Define a runnable that updates the state of the progress bar
          Runnable update = new Runnable() {
            public void run() {
                setMaximum(total);    // Update the maximum value
                setValue((int)used);                   // and the current value
		String str = Integer.toString((int)used)+"% / "+Integer.toString(availableCPU);
		setString(str);
		if((win.getSmartButton().whatHappens() == 3)
				&&
		   used<5){
			win.getSmartButton().setDefault();
		}
	   }
	};

	// Use a TimerTask to periodically set the current CPU load.
	timer.schedule(new TimerTask() {
		public void run() {
		// Check new CPU load
		used = (float)SetEnv.getProcessCpuLoad();
		fraction = used;
		// If CPU load has significantly changed, update the GUI
		if (used < oldUsed-diff || used > oldUsed+diff) {
			SwingUtilities.invokeLater(update);
			oldUsed = used;
			}
		}
	}, 9L, 2000L);  // Delay and period are in milliseconds
    }
}
