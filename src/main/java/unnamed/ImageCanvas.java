package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Shows one image at its own size.
 */
public class ImageCanvas extends JComponent {
    private Image image;

    /** A canvas that shows the image. */
    public static ImageCanvas create(Image image) {
        ImageCanvas canvas = new ImageCanvas();
        canvas.setImage(image);
        return canvas;
    }

    public void setImage(Image image) {
        // ImageIcon waits until the image is loaded, so its size is known.
        this.image = image == null ? null : new ImageIcon(image).getImage();
        // The preferred size follows the image, so the layout is redone as well as repainted.
        revalidate();
        repaint();
    }

    public Dimension getPreferredSize() {
        // A size still unknown (-1) counts as 0, so a missing or unloaded image asks for no space.
        return image == null ? new Dimension(0, 0) : new Dimension(Math.max(0, image.getWidth(null)), Math.max(0, image.getHeight(null)));
    }

    protected void paintComponent(Graphics g) {
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
