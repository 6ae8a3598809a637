/*
 * The shared fonts of the designer and the installer's windows, held in public static fields that
 * any code may replace.
 */
package unnamed;

import java.awt.Font;

/**
 * The fonts of the designer and the installer's windows.
 */
public class DesignerFonts {
    public static Font defaultFont = new Font("Dialog", Font.PLAIN, 12);
    public static Font titleFont = new Font("Dialog", Font.BOLD, 12);
    public static Font borderTitleFont = new Font("Dialog", Font.BOLD, 11);
    /**
     * This field and the later ones set from defaultFont take the same Font object once, when the
     * class loads; assigning a new defaultFont afterwards does not change them.
     */
    public static Font labelFont = defaultFont;
    public static Font smallFont = new Font("Dialog", Font.PLAIN, 10);
    public static Font noticeFont = new Font("Dialog", Font.ITALIC, 11);
    public static Font descriptionFont = new Font("Dialog", Font.PLAIN, 11);
    public static Font customizerFont = defaultFont;
    public static Font dashboardFont = defaultFont;
    public static Font standardFont = defaultFont;
    public static Font plainFont = defaultFont;
    public static Font panelFont = defaultFont;
    public static Font dialogFont = defaultFont;
    public static Font menuFont = defaultFont;
    public static Font htmlFont = defaultFont;

    /** How many points smaller the fonts of small controls are. */
    public static int getSizeDecrement() {
        // A fixed one point, so that small controls next to defaultFont's 12-point text would use
        // 11 points.
        return 1;
    }
}
