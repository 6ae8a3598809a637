package unnamed;

import javax.swing.JPanel;

/**
 * An empty, transparent panel that takes up the space left in a layout.
 */
public class FillerPanel extends JPanel {
    public FillerPanel() {
        // Not opaque, so the parent's background shows through it.
        setOpaque(false);
    }
}
