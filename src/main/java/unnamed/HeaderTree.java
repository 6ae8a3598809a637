package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The small tree a header draws as a picture: the pieces of a list (features, install sets,
 * components) the screen's pieces can be assigned to.
 */
public class HeaderTree {
    public Font treeFont;
    public int rowHeight;
    public TreeModel treeModel;
    /** The size of the picture; its width follows the header's. */
    public Dimension viewSize = new Dimension(100, 50);
    private TreeHeader header;

    public HeaderTree(TreeHeader header) {
        this.header = header;
    }

    /** The tree drawn as an image, as wide as the view. */
    public Image renderImage(Component component) {
        JTree tree = new JTree(treeModel);
        tree.setRootVisible(false);
        tree.setFont(treeFont);
        tree.setRowHeight(rowHeight);
        // The renderer needs a PieceTreeModel; any other model gets a new PieceTreeModel(null) in
        // its place.
        tree.setCellRenderer(new PieceTreeCellRenderer(treeModel instanceof PieceTreeModel ? (PieceTreeModel) treeModel : new PieceTreeModel(null)));
        // BufferedImage refuses a width or height of 0, so an empty tree gives an image 1 pixel
        // high.
        int width = Math.max(1, viewSize.width);
        int height = Math.max(1, tree.getPreferredSize().height);
        // The tree is in no container, so it has to be given a size or paint draws nothing.
        tree.setSize(width, height);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        tree.paint(g);
        // The graphics object is released so each image does not hold one open.
        g.dispose();
        return image;
    }
}
