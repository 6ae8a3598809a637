package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

/**
 * A piece tree in a scroll pane under its header.
 */
public class TitledTreePanel extends JPanel {
    private DragDropTree tree;
    private PieceTreeModel model;

    /** visibleRows: the rows the tree asks room for; less than 1 leaves it to the tree. */
    public TitledTreePanel(PieceTreeModel model, Component header, PieceTreeCellRenderer renderer, int visibleRows) {
        super(new BorderLayout());
        this.model = model;
        tree = new DragDropTree(model);
        tree.setCellRenderer(renderer);
        if (visibleRows > 0) {
            tree.setVisibleRowCount(visibleRows);
        }
        add(header, BorderLayout.NORTH);
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public DragDropTree getTree() {
        return tree;
    }

    public PieceTreeModel getTreeModel() {
        return model;
    }

    /** Shows the pieces again, with the groups that were left open opened again. */
    public void refresh() {
        // Reloading loses the tree's open rows; the model's own isExpanded record brings them
        // back.
        model.reload();
        expandOpenNodes(new TreePath(model.getRoot()));
    }

    private void expandOpenNodes(TreePath path) {
        Object node = path.getLastPathComponent();
        for (int i = 0; i < model.getChildCount(node); i++) {
            Object child = model.getChild(node, i);
            // A closed group's children are not visited, so an open group inside a closed one
            // stays closed.
            if (model.isExpanded(child)) {
                TreePath childPath = path.pathByAddingChild(child);
                // Parent before children: a path opens only once the one above it is open.
                tree.expandPath(childPath);
                expandOpenNodes(childPath);
            }
        }
    }
}
