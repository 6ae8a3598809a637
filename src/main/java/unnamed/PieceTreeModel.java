package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The model of a tree of project pieces below a root that stands for the list shown. A piece's
 * children are its visual children; a subclass says which pieces stand below the root and what
 * a selection does.
 */
public class PieceTreeModel implements TreeModel, TreeSelectionListener {
    public Object root = new Object();
    private Object owner;
    private Vector listeners = new Vector();

    public PieceTreeModel(Object owner) {
        this.owner = owner;
    }

    /** Makes this the model of the tree; with listen, the model hears the tree's selections. */
    public void bindTree(boolean listen, JTree tree) {
        tree.setModel(this);
        if (listen) {
            tree.addTreeSelectionListener(this);
        }
    }

    /** Tells the trees that the pieces changed. */
    public void reload() {
        TreeModelEvent event = new TreeModelEvent(this, new TreePath(root));
        Vector copy = (Vector) listeners.clone();
        for (int i = 0; i < copy.size(); i++) {
            ((TreeModelListener) copy.elementAt(i)).treeStructureChanged(event);
        }
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        return index < getChildCount(parent) ? ((InstallPiece) parent).getVisualChildAt(index) : null;
    }

    public int getChildCount(Object parent) {
        return parent instanceof InstallPiece ? ((InstallPiece) parent).getNumberVisualChildren() : 0;
    }

    public boolean isLeaf(Object node) {
        return node != root && getChildCount(node) == 0;
    }

    public int getIndexOfChild(Object parent, Object child) {
        for (int i = 0; i < getChildCount(parent); i++) {
            if (getChild(parent, i) == child) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the node was left open. */
    public boolean isExpanded(Object node) {
        return node instanceof InstallPiece && ((InstallPiece) node).isNodeExpanded();
    }

    /** The text of the node's row. */
    public String getLabel(Object node) {
        return node instanceof InstallPiece ? ((InstallPiece) node).getVisualNameSelf() : String.valueOf(node);
    }

    /** Called when the tree's selection changes. */
    public void onSelectionChanged(TreeSelectionEvent event) {
    }

    public void valueChanged(TreeSelectionEvent event) {
        onSelectionChanged(event);
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    public void addTreeModelListener(TreeModelListener listener) {
        listeners.addElement(listener);
    }

    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }
}
