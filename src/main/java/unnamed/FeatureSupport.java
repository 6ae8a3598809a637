package unnamed;

/**
 * Edition features; see EditionFeatures.
 */
public class FeatureSupport extends EditionFeatures {
}
