package tabclose;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * Extends EventListener so it fits standard listener registration; receives the triggering mouse
 * event.
 */
public interface MaxListener extends EventListener {
	
	// Max (restore) operation
	public void maxOperation(MouseEvent e);
    
}  // interface MaxListener
