package unnamed;

import javax.swing.JFrame;

/**
 * A window of the designer that can end the designer.
 */
public class ZeroGFrame extends JFrame {
    public ZeroGFrame(String title) {
        super(title);
    }

    /** Closes the window; with endProgram, the designer ends too. */
    public void exit(boolean endProgram) {
        dispose();
        // System.exit ends the whole VM and does not return.
        if (endProgram) {
            System.exit(0);
        }
    }
}
