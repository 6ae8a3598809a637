package unnamed;

/**
 * Fonts; see DesignerFonts.
 */
public class ZeroGFonts extends DesignerFonts {
}
