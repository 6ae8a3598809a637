package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Gives a laid-out container the designer's look: it and the panels, check boxes and radio
 * buttons in it take the designer's background colour.
 */
public class ComponentStyler {
    public static void apply(Container container) {
        container.setBackground(DesignerColors.getBackgroundColor());
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            // Only JPanel children are walked into; components inside other containers keep their
            // colours.
            if (children[i] instanceof JPanel) {
                apply((Container) children[i]);
            } else if (children[i] instanceof JCheckBox || children[i] instanceof JRadioButton) {
                // Other leaf components keep their own background.
                children[i].setBackground(DesignerColors.getBackgroundColor());
            }
        }
    }
}
