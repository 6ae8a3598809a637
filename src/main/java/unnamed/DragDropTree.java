package unnamed;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeModel;

/**
 * A tree of project pieces. A piece can be dragged to another place of the tree; where it lands
 * is decided by the tree's drop handler.
 */
public class DragDropTree extends JTree {
    /** The form of a dragged piece: the piece itself, within this program. */
    public static final DataFlavor PIECE_FLAVOR = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=java.lang.Object", "Install piece");

    /** Takes a piece dropped at a place of the tree; false when it refuses it. */
    public interface DropHandler {
        public boolean importData(Point location, Transferable transferable);
    }

    public DragDropTree(TreeModel model) {
        super(model);
        // With the root hidden, the visible rows are its descendants; selectObject can never
        // select the root itself.
        setRootVisible(false);
    }

    /** The piece of the selected row, or null. */
    public Object getSelectedObject() {
        TreePath path = getSelectionPath();
        return path == null ? null : path.getLastPathComponent();
    }

    /** Selects the row of the piece, opening its parents; nothing when it is not in the tree. */
    public void selectObject(Object piece) {
        // Searches depth first from the root's children and stops at the first match.
        TreePath path = pathTo(new TreePath(getModel().getRoot()), piece);
        if (path != null) {
            // The parent path is the root's path for a top-level piece.
            expandPath(path.getParentPath());
            setSelectionPath(path);
            scrollPathToVisible(path);
        }
    }

    private TreePath pathTo(TreePath parent, Object piece) {
        Object node = parent.getLastPathComponent();
        // Walks the whole model, so the cost grows with the size of the tree.
        for (int i = 0; i < getModel().getChildCount(node); i++) {
            Object child = getModel().getChild(node, i);
            TreePath path = parent.pathByAddingChild(child);
            // Matches by identity, not equals: an equal but different object is not found.
            if (child == piece) {
                return path;
            }
            TreePath found = pathTo(path, piece);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void clearTreeSelection() {
        clearSelection();
    }

    /** Lets pieces be dragged within the tree and dropped through the handler. */
    public void setDropHandler(final DropHandler handler, boolean dragEnabled) {
        // Drops are taken even when dragging is turned off.
        setDragEnabled(dragEnabled);
        setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) {
                // Only moves are offered; a copy drag is not possible.
                return MOVE;
            }

            protected Transferable createTransferable(JComponent c) {
                final Object piece = getSelectedObject();
                // With no selected row no transferable is made, so no drag starts.
                return piece == null ? null : new Transferable() {
                    public DataFlavor[] getTransferDataFlavors() {
                        return new DataFlavor[] { PIECE_FLAVOR };
                    }

                    public boolean isDataFlavorSupported(DataFlavor flavor) {
                        return PIECE_FLAVOR.equals(flavor);
                    }

                    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
                        if (!isDataFlavorSupported(flavor)) {
                            throw new UnsupportedFlavorException(flavor);
                        }
                        // The piece itself is handed over, not a copy.
                        return piece;
                    }
                };
            }

            public boolean canImport(TransferSupport support) {
                // Any drop carrying the flavour is accepted here, so the handler has the final
                // say.
                return support.isDataFlavorSupported(PIECE_FLAVOR);
            }

            public boolean importData(TransferSupport support) {
                // A clipboard paste is not a drop, so it is always refused.
                return support.isDrop() && handler.importData(support.getDropLocation().getDropPoint(), support.getTransferable());
            }
        });
    }
}
