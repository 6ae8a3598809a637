package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class LocaleStrings extends LocalizedStrings {
}
