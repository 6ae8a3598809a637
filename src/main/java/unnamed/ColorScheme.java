package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class ColorScheme extends DesignerColors {
}
