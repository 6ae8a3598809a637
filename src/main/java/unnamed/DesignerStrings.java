package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class DesignerStrings extends LocalizedStrings {
}
