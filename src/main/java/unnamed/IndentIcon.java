package unnamed;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon drawn indented by a number of steps, as the file chooser's folder list shows a folder
 * below its parents. The chooser sets icon and indent for each row it draws.
 */
public class IndentIcon implements Icon {
    private static final int STEP = 10;

    public Icon icon;
    public int indent;

    public IndentIcon(DesignerFileChooserUI chooserUI) {
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (icon != null) {
            icon.paintIcon(c, g, x + indent * STEP, y);
        }
    }

    public int getIconWidth() {
        // The width includes the indent, so a row's text starts after it. For example, indent 2
        // with a 16 pixel icon gives 36.
        return (icon == null ? 0 : icon.getIconWidth()) + indent * STEP;
    }

    public int getIconHeight() {
        return icon == null ? 0 : icon.getIconHeight();
    }
}
