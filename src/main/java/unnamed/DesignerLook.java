package unnamed;

import java.awt.Font;

/**
 * The look of the designer's screens: the font styles of panels and tabs, and whether the
 * enhanced (Mac) look is on.
 */
public class DesignerLook {
    /**
     * Values are Font style constants, usable with Font.deriveFont(int).
     */
    public static int getPanelStyle() {
        return Font.PLAIN;
    }

    public static int getTabLabelStyle() {
        return Font.BOLD;
    }

    public static int getTabButtonStyle() {
        return Font.PLAIN;
    }

    /**
     * Always false in this class.
     */
    public static boolean isEnhancedLook() {
        return false;
    }
}
