package unnamed;

import java.awt.Font;

/**
 * The font styles of the tabs of the designer's tabbed panes.
 */
public class TabStyles {
    /**
     * Font style constants: the active tab is bold, the others plain.
     */
    public static int getActiveStyle() {
        return Font.BOLD;
    }

    public static int getInactiveStyle() {
        return Font.PLAIN;
    }
}
