package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class ThemeColors extends DesignerColors {
}
