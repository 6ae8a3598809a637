package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class BackgroundColors extends DesignerColors {
}
