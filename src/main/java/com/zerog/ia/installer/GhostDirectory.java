package com.zerog.ia.installer;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The top of the install list for one magic folder: what is installed into that folder stands
 * below it.
 */
public class GhostDirectory extends FileAction {
    /**
     * The id handed to MagicFolder.get. Both setDestinationFolder and setDestinationFolderId write
     * it.
     */
    private int destinationFolderId;

    /** A ghost directory is a folder: it starts with an empty list of the pieces below it. */
    public GhostDirectory() {
        visualChildren = new java.util.Vector();
    }

    public MagicFolder getDestinationFolder() {
        // Overrides the walk up the parents in FileAction, so the chain of folders ends here.
        return MagicFolder.get(destinationFolderId);
    }

    public void setDestinationFolder(int id) {
        destinationFolderId = id;
    }

    /** The id of the magic folder (MagicFolder.get). */
    public int getDestinationFolderId() {
        return destinationFolderId;
    }

    public void setDestinationFolderId(int id) {
        destinationFolderId = id;
    }

    public String getVisualNameSelf() {
        // This name begins every getClasspath of the pieces below: a folder whose variable name is
        // X gives "$X$".
        return "$" + getDestinationFolder().getVariableName() + "$";
    }
}
