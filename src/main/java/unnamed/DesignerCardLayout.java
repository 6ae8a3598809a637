package unnamed;

import java.awt.CardLayout;

/**
 * Shows one of several panels at a time, chosen by name.
 */
public class DesignerCardLayout extends CardLayout {
}
