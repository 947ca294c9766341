package oblelin.utils;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

/**
 *  Panel containing a message console. This panel is firstly used
 *  to save console messages for reloading if  a new console window is needed to open.
 * 
 */
public class MessageConsolePanel
{
	private JTextComponent    textComponent = new JTextPane();
    private JScrollPane scrollPane    = new JScrollPane(textComponent);
    private MessageConsole    console       = new MessageConsole(textComponent);

    public MessageConsolePanel()
    {

        this.console.redirectOut();
        this.console.redirectErr(Color.RED, null);
        this.console.setMessageLines(100000);
     }

    public void setFont(Font f) { textComponent.setFont(f);}
    public JScrollPane getPanel() {return scrollPane; }
    public void reload() { console.refresh(); }
    public long getSize() { return console.getSize();  }
}
