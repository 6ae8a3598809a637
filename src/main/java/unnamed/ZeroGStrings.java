package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class ZeroGStrings extends LocalizedStrings {
}
