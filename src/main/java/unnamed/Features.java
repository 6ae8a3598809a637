package unnamed;

/**
 * Edition features; see EditionFeatures.
 */
public class Features extends EditionFeatures {
}
