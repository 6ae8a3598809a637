package unnamed;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * A scroll pane around a table whose rows are the visible rows of a tree.
 */
public class TreeTable extends JScrollPane {
    private final Tree tree;

    public TreeTable(TreeModel model, JTable table) {
        super(table);
        // The tree is never added to the scroll pane; it only maps the table's rows to nodes.
        tree = new Tree(model);
    }

    public Tree getTree() {
        return tree;
    }

    /**
     * The tree behind the table's rows.
     */
    public static class Tree extends JTree {
        public Tree(TreeModel model) {
            super(model);
        }

        /**
         * The node shown in the given row, or null when no row has that number.
         */
        public Object getNodeForRow(int row) {
            TreePath path = getPathForRow(row);
            // getPathForRow gives null for a row out of range, such as -1 or the row count.
            return path == null ? null : path.getLastPathComponent();
        }
    }
}
