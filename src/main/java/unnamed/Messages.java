package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class Messages extends LocalizedStrings {
}
