package unnamed;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

/**
 * A piece tree in a scroll pane under its header (see TitledTreePanel), as a designer list shows
 * it: its pieces drawn with the list's icon, and a preferred width.
 */
public class TreeScrollPane extends TitledTreePanel {
    private int preferredWidth;

    public TreeScrollPane(PieceTreeModel model, Component header, String iconPath, int preferredWidth) {
        // Zero visible rows leaves the row count to the tree.
        super(model, header, new IconRenderer(model, iconPath), 0);
        this.preferredWidth = preferredWidth;
    }

    /** Shows the pieces again from the top, with nothing selected. */
    public void resetView() {
        refresh();
        // The selection is cleared after the refresh, then row 0 is scrolled into view to show the
        // top.
        getTree().clearTreeSelection();
        getTree().scrollRowToVisible(0);
    }

    /** Scrolls the selected row into view. */
    public void scrollToSelection() {
        TreePath path = getTree().getSelectionPath();
        if (path != null) {
            getTree().scrollPathToVisible(path);
        }
    }

    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        // Only the width is fixed; the height stays what the panel itself asks for.
        return new Dimension(preferredWidth, size.height);
    }

    /** Draws every piece with the list's icon. */
    private static class IconRenderer extends PieceTreeCellRenderer {
        private Icon icon;

        IconRenderer(PieceTreeModel model, String iconPath) {
            super(model);
            // Loaded once here; every piece shares this one icon.
            icon = new ImageIcon(ImageLoader.load(iconPath));
        }

        public Icon getPieceIcon(Object piece) {
            return icon;
        }
    }
}
