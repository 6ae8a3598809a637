package unnamed;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a row of a piece tree: the piece's label from the model, with the piece's icon.
 */
public class PieceTreeCellRenderer extends DefaultTreeCellRenderer {
    private PieceTreeModel model;

    public PieceTreeCellRenderer(PieceTreeModel model) {
        this.model = model;
    }

    /** The icon of the piece; null keeps the tree's own. */
    public Icon getPieceIcon(Object piece) {
        // Subclasses override this per piece; null keeps the tree's default leaf or folder icon.
        return null;
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // The model's label replaces the value, so the row shows the piece's visual name.
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, model.getLabel(value), selected, expanded, leaf, row, hasFocus);
        Icon icon = getPieceIcon(value);
        if (icon != null) {
            label.setIcon(icon);
        }
        return label;
    }
}
