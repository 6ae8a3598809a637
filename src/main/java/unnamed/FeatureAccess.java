package unnamed;

/**
 * Edition features; see EditionFeatures.
 */
public class FeatureAccess extends EditionFeatures {
}
