/*
 * Paints a small solid black triangle pointing right, always reporting 6 by 7 pixels, which
 * TreeHeader places beside its assign-to combo box.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class AssignArrowIcon extends JComponent {
    private final TreeHeader owner;

    AssignArrowIcon(TreeHeader owner) {
        this.owner = owner;
    }

    public Dimension getSize() {
        return new Dimension(6, 7);
    }

    public Dimension getPreferredSize() {
        return getSize();
    }

    public Dimension getMinimumSize() {
        return getSize();
    }

    public void paintComponent(Graphics g) {
        // Vertices (0,0), (0,6) and (5,3) make the right-pointing shape; drawing the outline and
        // then filling it makes it fully black.
        int xPoints[] = {0, 0, 5};
        int yPoints[] = {0, 6, 3};
        int pointCount = 3;
        g.setColor(Color.black);
        g.drawPolygon(xPoints, yPoints, pointCount);
        g.fillPolygon(xPoints, yPoints, pointCount);
    }
}
