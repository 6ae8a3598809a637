package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class ZeroGColors extends DesignerColors {
}
