package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class LocalizedText extends LocalizedStrings {
}
