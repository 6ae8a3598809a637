package unnamed;

import javax.swing.JTextField;

/**
 * A text field used as a table cell's editor.
 */
public class CellTextField extends JTextField {
    /**
     * Starts empty with the default column count.
     */
    public CellTextField() {
    }
}
