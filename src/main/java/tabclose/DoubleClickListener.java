/*
 * Listener interface that is handed the mouse event of a double-click, and extends EventListener
 * as a marker.
 */
package tabclose;

import java.awt.event.MouseEvent;
import java.util.EventListener;

public interface DoubleClickListener extends EventListener {
	
	// Double-click operation
	public void doubleClickOperation(MouseEvent e);
    
}  // interface DoubleClickListener
