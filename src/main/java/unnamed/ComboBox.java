package unnamed;

import java.util.Vector;

/**
 * A drop-down list; see DesignerComboBox.
 */
public class ComboBox extends DesignerComboBox {
    public ComboBox() {
    }

    /**
     * Starts with the given items, in their order.
     */
    public ComboBox(Vector items) {
        super(items);
    }
}
