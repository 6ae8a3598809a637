package unnamed;

import java.awt.Insets;

/**
 * Spacing of the designer's screens.
 */
public class DesignerLayout {
    /** The margins of a task screen. */
    public static Insets getTaskInsets() {
        // A new Insets each call, so a caller may change it freely.
        return new Insets(10, 10, 10, 10);
    }
}
