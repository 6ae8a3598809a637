package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * The etched line around a group of controls (used under a titled border).
 */
public class PanelBorder extends AbstractBorder {
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(DesignerColors.getShadowColor());
        // The shadow rectangle, then the highlight one pixel lower and right, make a two-pixel
        // etched line, matching the insets of 2.
        g.drawRect(x, y, width - 2, height - 2);
        g.setColor(DesignerColors.getHighlightColor());
        g.drawRect(x + 1, y + 1, width - 2, height - 2);
    }

    public Insets getBorderInsets(Component c) {
        return new Insets(2, 2, 2, 2);
    }
}
