package unnamed;

import java.util.Vector;

/**
 * A tree of the pieces of a list (features, install sets, components) and their children.
 */
public class VectorTreeModel extends PieceTreeModel {
    private Vector pieces;

    public VectorTreeModel(Vector pieces) {
        super(null);
        this.pieces = pieces;
    }

    public Object getChild(Object parent, int index) {
        // An index past the list gives null rather than an exception.
        return parent == root ? (index < pieces.size() ? pieces.elementAt(index) : null) : super.getChild(parent, index);
    }

    public int getChildCount(Object parent) {
        // The count is read from the shared list on each call.
        return parent == root ? pieces.size() : super.getChildCount(parent);
    }
}
