package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class Strings extends LocalizedStrings {
}
