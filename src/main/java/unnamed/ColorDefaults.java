package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class ColorDefaults extends DesignerColors {
}
