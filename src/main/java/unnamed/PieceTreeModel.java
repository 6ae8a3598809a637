package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The model of a tree of project pieces below a root that stands for the list shown. A piece's
 * children are its visual children; a subclass says which pieces stand below the root and what
 * a selection does.
 */
public class PieceTreeModel implements TreeModel, TreeSelectionListener {
    /** The root, standing for the list shown; a tree node, as the lists' selection handlers take it. */
    public TreeNode root = new DefaultMutableTreeNode();
    private Object owner;
    /**
     * Duplicates are kept: a listener added twice is told twice, and removeElement drops one copy.
     */
    private Vector listeners = new Vector();

    public PieceTreeModel(Object owner) {
        this.owner = owner;
    }

    /** Makes this the model of the tree; with listen, the model hears the tree's selections. */
    public void bindTree(boolean listen, JTree tree) {
        tree.setModel(this);
        if (listen) {
            // Without listen the tree uses this model, but its selections never reach
            // onSelectionChanged.
            tree.addTreeSelectionListener(this);
        }
    }

    /** Tells the trees that the pieces changed. */
    public void reload() {
        // One event at the root makes the trees rebuild everything below it.
        TreeModelEvent event = new TreeModelEvent(this, new TreePath(root));
        // Walks a copy, so a listener may add or remove listeners while it is told.
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((TreeModelListener) copy.elementAt(i)).treeStructureChanged(event);
        }
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        // The root is not an InstallPiece and has no children here; an index at or past the count
        // gives null.
        return index < getChildCount(parent) ? ((InstallPiece) parent).getVisualChildAt(index) : null;
    }

    public int getChildCount(Object parent) {
        return parent instanceof InstallPiece ? ((InstallPiece) parent).getNumberVisualChildren() : 0;
    }

    public boolean isLeaf(Object node) {
        // The root never counts as a leaf, even with no children, so it keeps a folder look.
        return node != root && getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        // Compares by identity, not equals; -1 when the child is not found.
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i) == child) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The node to select once the piece has left the tree: the one after it below the same
     * parent, else the one before it, else the parent (null for the root).
     */
    public Object getSelectionAfterRemoval(Object piece) {
        // Searches the whole tree from the root; a piece not found gives null.
        Object parent = findParent(root, piece);
        if (parent == null) {
            return null;
        }
        int index = getIndexOfChild(parent, piece);
        // With children A, B, C: removing B selects C, removing C selects B, and an only child
        // selects its parent.
        if (index + 1 < getChildCount(parent)) {
            return getChild(parent, index + 1);
        }
        if (index > 0) {
            return getChild(parent, index - 1);
        }
        // A top-level only child has no parent to select.
        return parent == root ? null : parent;
    }

    /**
     * Depth-first by identity; the first parent found wins.
     */
    private Object findParent(Object node, Object piece) {
        for (int i = 0; i < getChildCount(node); i++) {
            Object child = getChild(node, i);
            if (child == piece) {
                return node;
            }
            // A null child is not searched.
            Object found = child == null ? null : findParent(child, piece);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether the node was left open. */
    public boolean isExpanded(Object node) {
        return node instanceof InstallPiece && ((InstallPiece) node).isNodeExpanded();
    }

    /** The text of the node's row. */
    public String getLabel(Object node) {
        // Other nodes, such as the root, show as String.valueOf.
        return node instanceof InstallPiece ? ((InstallPiece) node).getVisualNameSelf() : String.valueOf(node);
    }

    /** Called when the tree's selection changes. */
    public void onSelectionChanged(TreeSelectionEvent event) {
    }

    public void valueChanged(TreeSelectionEvent event) {
        // Forwards every selection change to onSelectionChanged.
        onSelectionChanged(event);
    }

    /**
     * Edits made in the tree change nothing here.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }
}
