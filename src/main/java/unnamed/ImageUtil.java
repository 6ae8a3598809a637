package unnamed;

/**
 * Image loading; see ImageLoader.
 */
public class ImageUtil extends ImageLoader {
}
