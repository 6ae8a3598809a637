package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * A panel that shows one image at its own size.
 */
public class ImagePanel extends JPanel {
    private Image image;

    public ImagePanel() {
        // Not opaque, so the parent's background shows wherever the image does not cover.
        setOpaque(false);
    }

    /** Loads the image by path, through ImageLoader, and takes its size. */
    public void loadImage(String path) {
        // Wrapping in ImageIcon waits for the load, so width and height are known and not -1.
        image = new ImageIcon(ImageLoader.load(path)).getImage();
        Dimension size = new Dimension(image.getWidth(this), image.getHeight(this));
        setPreferredSize(size);
        setMinimumSize(size);
        repaint();
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
