package unnamed;

import javax.swing.JPanel;

/**
 * A panel with no look of its own, in the designer's background colour.
 */
public class PlainPanel extends JPanel {
    public PlainPanel() {
        // Set once here; a later colour change in DesignerColors does not reach existing panels.
        setBackground(DesignerColors.getBackgroundColor());
    }
}
