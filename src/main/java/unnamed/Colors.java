package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class Colors extends DesignerColors {
}
