/*
 * Static helpers that build menus and menu items with the shared GUI font and an optional icon and
 * mnemonic; items may also get a tooltip and keyboard shortcut. Every item reports its actions to
 * the given main window.
 */
package oblelin.utils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

import oblelin.ui.Constants;
import oblelin.ui.SetEnv;
import oblelin.ui.mainGUI;

public class MenuFactory implements Constants {

    public static JMenu createMenu(String label, int key, int mnemonic, Icon icon, mainGUI win) {
        JMenu menu = new JMenu(label);
        if(icon!=null) {
	   menu.setIcon(icon);
        }
	// A mnemonic of 0 leaves the menu without one.
	if(mnemonic!=0) {
            // mnemonic allows to navigate in a dialog 
            menu.setMnemonic(mnemonic);
         }
         menu.setFont(SetEnv.guiFont);
         return menu;
     }
    
    
    public static JMenuItem createMenuItem(String label, String tooltip, Icon icon, int key, int mnemonic, mainGUI win) {
        JMenuItem menuitem = new JMenuItem(label);
        // The window is the item's action listener, so it receives every selection.
        menuitem.addActionListener(win);
        
        if(icon!=null) {
	    menuitem.setIcon(icon);
       }
        if(tooltip!=null)menuitem.setToolTipText(tooltip);
        // key 0 means no shortcut. c, x and | use Ctrl+Alt (| maps to J), a and d use Ctrl+Shift;
        // any other char is taken as the key code with Ctrl alone, so an uppercase letter matches
        // its VK_ code.
        if(key!=0) {
        if (key == 'c') menuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        else if (key == 'x') menuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        else if (key == 'a') menuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        else if(key =='d') menuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        else if(key =='|') menuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
        else menuitem.setAccelerator(KeyStroke.getKeyStroke(key, KeyEvent.CTRL_MASK));
	}
	if (mnemonic != 0) {
    	    menuitem.setMnemonic(mnemonic);
          }
         menuitem.setFont(SetEnv.guiFont);
         return menuitem;
      }
}
