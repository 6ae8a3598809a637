package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class ResourceStrings extends LocalizedStrings {
}
