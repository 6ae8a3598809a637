package unnamed;

/**
 * Fonts; see DesignerFonts.
 */
public class UiFonts extends DesignerFonts {
}
