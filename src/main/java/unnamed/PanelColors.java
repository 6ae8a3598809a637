package unnamed;

/**
 * Colours; see DesignerColors.
 */
public class PanelColors extends DesignerColors {
}
