package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class LocaleMessages extends LocalizedStrings {
}
