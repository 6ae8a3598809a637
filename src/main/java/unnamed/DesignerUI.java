package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class DesignerUI extends DesignerColors {
}
