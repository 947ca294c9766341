package oblelin.ui;

import javax.swing.JButton;

/**
 * Button of the status bar that tells what happens: 0 when idle, 3 while a task runs.
 */
public class SmartButton extends JButton {
    private int state;

    public SmartButton() {
        setDefault();
    }

    public int whatHappens() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        setText(state == 3 ? "Running" : "Ready");
    }

    public void setDefault() {
        setState(0);
    }
}
