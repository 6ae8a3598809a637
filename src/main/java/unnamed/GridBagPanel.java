package unnamed;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * A panel laid out by a GridBagLayout, with one call to place a component.
 */
public class GridBagPanel extends JPanel {
    public GridBagPanel() {
        super(new GridBagLayout());
    }

    /**
     * Places c at column x and row y, spanning width columns and height rows, with the given fill,
     * insets, anchor and weights (GridBagConstraints' meanings).
     */
    public void addComponent(Component c, int x, int y, int width, int height, int fill, Insets insets, int anchor,
            double weightX, double weightY) {
        // GridBagConstraints takes the weights before anchor and fill; the padding is always 0.
        add(c, new GridBagConstraints(x, y, width, height, weightX, weightY, anchor, fill, insets, 0, 0));
    }
}
