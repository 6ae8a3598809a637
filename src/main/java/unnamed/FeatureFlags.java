package unnamed;

/**
 * Edition features; see EditionFeatures.
 */
public class FeatureFlags extends EditionFeatures {
}
