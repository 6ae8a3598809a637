package unnamed;

/**
 * Image loading; see ImageLoader.
 */
public class ImageResources extends ImageLoader {
}
