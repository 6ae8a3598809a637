package unnamed;

/**
 * Fonts; see DesignerFonts.
 */
public class Fonts extends DesignerFonts {
}
