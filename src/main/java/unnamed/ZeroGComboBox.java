package unnamed;

import java.util.Vector;

/**
 * A drop-down list; see DesignerComboBox.
 */
public class ZeroGComboBox extends DesignerComboBox {
    public ZeroGComboBox() {
    }

    /**
     * The vector goes to DesignerComboBox as given; nothing is added here.
     */
    public ZeroGComboBox(Vector items) {
        super(items);
    }
}
