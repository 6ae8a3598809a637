package unnamed;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads images by path: a resource on the class path, else a file. An image that cannot be found
 * is a blank placeholder, so callers always get an image.
 */
public class ImageLoader {
    public static Image load(String path) {
        // The class path comes first: a resource wins over a file at the same path.
        URL url = path == null ? null : ImageLoader.class.getClassLoader().getResource(path);
        if (url != null) {
            return new ImageIcon(url).getImage();
        }
        if (path != null && new File(path).isFile()) {
            return new ImageIcon(path).getImage();
        }
        // The fallback is a 16 by 16 image that is fully transparent, so it draws nothing.
        return new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    /** The image with its white pixels made transparent, for drawing over a background. */
    public static Image filterImage(Image image, java.awt.Component component) {
        java.awt.image.ImageFilter clearWhite = new java.awt.image.RGBImageFilter() {
            public int filterRGB(int x, int y, int rgb) {
                // Only pure white becomes transparent, whatever its alpha. Near-white pixels stay
                // as they are.
                return (rgb & 0xFFFFFF) == 0xFFFFFF ? 0 : rgb;
            }
        };
        return component.createImage(new java.awt.image.FilteredImageSource(image.getSource(), clearWhite));
    }

    /** The image scaled to width by height. */
    public static Image load(String path, int width, int height) {
        return load(path).getScaledInstance(width, height, Image.SCALE_SMOOTH);
    }
}
