/*
 * Listener interface that is handed the mouse event of a popup-outside operation.
 */
package tabclose;

import java.awt.event.MouseEvent;
import java.util.EventListener;

public interface PopupOutsideListener extends EventListener {
	
    public void popupOutsideOperation(MouseEvent e);
    
}
