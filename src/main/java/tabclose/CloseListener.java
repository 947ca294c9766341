/*
 * Listener interface that is handed the mouse event which triggers a close operation.
 */
package tabclose;

import java.awt.event.MouseEvent;
import java.util.EventListener;

public interface CloseListener extends EventListener {
	
	// Close operation
	public void closeOperation(MouseEvent e);
	
}  // interface CloseListener
