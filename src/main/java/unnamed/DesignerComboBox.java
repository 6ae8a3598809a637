package unnamed;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * A drop-down list of choices, chosen by their text.
 */
public class DesignerComboBox extends JComboBox {
    public DesignerComboBox() {
    }

    public DesignerComboBox(Vector items) {
        super(items);
    }

    public DesignerComboBox(Object[] items) {
        super(items);
    }

    /** The text of the chosen item, or null when none is chosen. */
    public String getSelectedValue() {
        Object item = getSelectedItem();
        // Items are judged by their toString text, not by identity.
        return item == null ? null : item.toString();
    }

    /** Chooses the item whose text is text; nothing changes when there is none. */
    public void selectItem(String text) {
        for (int i = 0; i < getItemCount(); i++) {
            // valueOf tolerates null items; the first item with matching text is chosen.
            if (String.valueOf(getItemAt(i)).equals(text)) {
                setSelectedIndex(i);
                return;
            }
        }
    }
}
