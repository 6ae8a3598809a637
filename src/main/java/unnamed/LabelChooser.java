package unnamed;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A drop-down list of text labels, chosen by position; the list of labels can be replaced.
 */
public class LabelChooser extends JComboBox {
    public LabelChooser(String[] labels) {
        super(labels);
    }

    /** Replaces the labels with items; the first one is chosen. */
    public void setItems(Vector items) {
        // The new model chooses its first item, or nothing when items is empty.
        setModel(new DefaultComboBoxModel(items));
    }
}
