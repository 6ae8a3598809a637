package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class Localizer extends LocalizedStrings {
}
