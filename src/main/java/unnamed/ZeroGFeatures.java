package unnamed;

/**
 * Edition features; see EditionFeatures.
 */
public class ZeroGFeatures extends EditionFeatures {
}
