package unnamed;

/**
 * Text lookup; see LocalizedStrings.
 */
public class ZeroGResources extends LocalizedStrings {
}
