package com.zerog.ia.installer;

import java.util.Vector;

/**
 * The walk of the install wizard through its stages: the pre-install pieces, then the install
 * progress, then the post-install pieces. A stage is a vector of pieces; action groups hold
 * pieces of their own (their visual children), and the pieces at the top of a stage have no
 * visual parent. currentActions is the stage being walked, null while the install runs.
 */
public abstract class AAMgrBase {
    protected Vector preInstallActions;
    protected Vector currentActions;
    protected Vector postInstallActions;

    /** Runs the piece: shows its panel, or runs it and moves on. */
    public abstract void runPiece(InstallPiece piece);

    /** Ends the pre-install stage and starts the install with its progress panel. */
    public abstract void showInstallProgress();

    /** Ends the wizard after the post-install stage. */
    public abstract void exitInstaller();

    /**
     * Runs the piece that follows the given one in the current stage; after the last piece of the
     * pre-install stage comes the install progress, after the last of the post-install stage the
     * wizard ends.
     */
    public void runPieceAfter(InstallPiece piece) {
        // A null piece also yields no next piece, so in the pre-install stage runPieceAfter(null)
        // goes straight to the install progress.
        InstallPiece next = nextPiece(currentActions, piece);
        if (next != null) {
            runPiece(next);
        } else if (currentActions != null && currentActions == preInstallActions) {
            showInstallProgress();
        } else if (currentActions != null && currentActions == postInstallActions) {
            // When no stage is current, or another vector is, the end of the list does nothing.
            exitInstaller();
        }
    }

    /**
     * The piece after the given one: its next sibling, or, after the last child of a group, the
     * piece after the group. The children of a group that follows are not entered (runPiece does
     * that). actions is the vector that holds the piece; when it is null or does not hold it, the
     * piece's group or else the current stage is used. Null at the end of the stage.
     */
    protected InstallPiece nextPiece(Vector actions, InstallPiece piece) {
        if (piece == null) {
            return null;
        }
        Vector siblings = siblingsOf(actions, piece);
        int index = indexOf(siblings, piece);
        // A piece not found in its siblings (index -1) is handled like the last one: the search
        // goes on from its group.
        if (index >= 0 && index + 1 < siblings.size()) {
            return (InstallPiece) siblings.elementAt(index + 1);
        }
        InstallPiece parent = piece.getVisualParent();
        // Passing null makes the group look up its own place, so after a group's last child comes
        // the group's next sibling.
        return parent == null ? null : nextPiece(null, parent);
    }

    /**
     * The piece before the given one, the reverse of the stage's order: the last piece inside the
     * previous sibling (entering groups whose rules hold), or, for the first child of a group, the
     * group itself. Null at the start of the stage.
     */
    protected InstallPiece previousPiece(Vector actions, InstallPiece piece) {
        if (piece == null) {
            return null;
        }
        Vector siblings = siblingsOf(actions, piece);
        int index = indexOf(siblings, piece);
        if (index > 0) {
            InstallPiece previous = (InstallPiece) siblings.elementAt(index - 1);
            // Enters groups down to their deepest last piece, but only while a group's rules hold;
            // a group whose rules fail is returned itself.
            while (previous.getVisualChildrenVector() != null && previous.getVisualChildrenVector().size() > 0
                    && previous.checkRulesSelf(null)) {
                Vector children = previous.getVisualChildrenVector();
                previous = (InstallPiece) children.elementAt(children.size() - 1);
            }
            return previous;
        }
        // For a first piece, or one not found, this is its group; at the top of the stage it is
        // null.
        return piece.getVisualParent();
    }

    /** The vector that holds the piece: actions if it does, else its group's children, else the stage. */
    private Vector siblingsOf(Vector actions, InstallPiece piece) {
        // actions is taken first even when the piece has a group.
        if (indexOf(actions, piece) >= 0) {
            return actions;
        }
        if (piece.getVisualParent() != null) {
            return piece.getVisualParent().getVisualChildrenVector();
        }
        // This may be null while the install runs; indexOf then gives -1.
        return currentActions;
    }

    private static int indexOf(Vector pieces, InstallPiece piece) {
        if (pieces != null) {
            for (int i = 0; i < pieces.size(); i++) {
                // ==, not equals: equal but distinct pieces count as different.
                if (pieces.elementAt(i) == piece) {
                    return i;
                }
            }
        }
        return -1;
    }
}
