package unnamed;

import javax.swing.JComboBox;

/**
 * A combo box used as a table cell's editor.
 */
public class CellComboBox extends JComboBox {
    /**
     * Starts with no items and the default model.
     */
    public CellComboBox() {
    }
}
