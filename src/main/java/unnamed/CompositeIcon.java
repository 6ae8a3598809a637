/*
 * Draws several images as one icon, side by side from left to right, each with its top at the
 * icon's top; the icon is as wide as all widths added together and as tall as its tallest image.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/**
 * Several images side by side, as one icon.
 */
public class CompositeIcon implements Icon {
    private Image[] images;

    public CompositeIcon(Image[] images) {
        this.images = images;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        for (int i = 0; i < images.length; i++) {
            g.drawImage(images[i], x, y, c);
            // The next image starts where this one ends; with widths 16 and 20, the second image
            // is drawn at x+16.
            x += images[i].getWidth(c);
        }
    }

    public int getIconWidth() {
        int width = 0;
        for (int i = 0; i < images.length; i++) {
            width += images[i].getWidth(null);
        }
        return width;
    }

    public int getIconHeight() {
        int height = 0;
        for (int i = 0; i < images.length; i++) {
            // With heights 16 and 12, the result is 16.
            height = Math.max(height, images[i].getHeight(null));
        }
        return height;
    }
}
