package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * The colours of the designer: panels, text, hints (the grey text that stands for an empty value)
 * and errors.
 */
public class DesignerColors {
    /**
     * Shared by panels and read-only fields; see getDisabledBackground.
     */
    private static final Color BACKGROUND = SystemColor.control;
    /**
     * Hints are a fixed grey, whatever the system's colours.
     */
    private static final Color HINT = Color.gray;

    public static Color getBackgroundColor() {
        return BACKGROUND;
    }

    public static Color getTextColor() {
        return SystemColor.textText;
    }

    public static Color getHintColor() {
        return HINT;
    }

    public static Color getErrorColor() {
        // Fixed red, not a system colour.
        return Color.red;
    }

    public static Color getHighlightColor() {
        return SystemColor.controlLtHighlight;
    }

    public static Color getShadowColor() {
        return SystemColor.controlShadow;
    }

    public static Color getTreeBackground() {
        return SystemColor.window;
    }

    /** The background of an editable field. */
    public static Color getEnabledBackground() {
        return SystemColor.text;
    }

    /** The background of a field that cannot be edited. */
    public static Color getDisabledBackground() {
        // A read-only field blends into its panel.
        return BACKGROUND;
    }

    /** Whether group borders are drawn in the shadow colour instead of the highlight colour. */
    public static boolean useDarkerBorders() {
        return true;
    }

    /** Whether renderers take the system's colours as they are. */
    public static boolean useSystemColors() {
        return false;
    }
}
