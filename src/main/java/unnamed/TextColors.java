package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class TextColors extends DesignerColors {
}
