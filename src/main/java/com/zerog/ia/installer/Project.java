package com.zerog.ia.installer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A product or merge module that a project takes in. Imported merge modules keep what their
 * project tells of itself (creation date, vendor, version) and the user's comment.
 */
public class Project extends InstallPiece implements DesignerListNode {
    private String name;
    private String projectLocation;
    private String comment;
    private String date;
    private String vendor;
    private String version;

    /** A project taken in may be taken out again. */
    public boolean isRemovable() {
        return true;
    }

    public String getVisualNameSelf() {
        // Falls back to the piece's own visual name while no name has been set.
        return name != null ? name : super.getVisualNameSelf();
    }

    /**
     * Takes the project out of the installer, with the actions that stand for it in the
     * installer's lists and install tree.
     */
    public void removeFromTrees() {
        // Read before super.removeFromTrees, so the lists are reached through this saved reference
        // whatever that call does to the piece.
        Installer installer = getInstaller();
        super.removeFromTrees();
        if (installer != null) {
            // A project's actions may stand in any of the three lists, so all are searched.
            Vector[] lists = { installer.getPreInstallActions(), installer.getActions(), installer.getPostInstallActions() };
            for (int i = 0; i < lists.length; i++) {
                removeActionsOfThis(lists[i]);
            }
        }
    }

    private void removeActionsOfThis(Vector pieces) {
        // Walks a clone because matching actions are removed from pieces during the loop. Removing
        // from the Vector being enumerated would skip the element after each one removed.
        for (Enumeration e = ((Vector) pieces.clone()).elements(); e.hasMoreElements();) {
            InstallPiece piece = (InstallPiece) e.nextElement();
            // An action of this project goes whole. Only other pieces are searched for nested
            // actions of this project.
            if (piece instanceof Action && ((Action) piece).getProject() == this) {
                piece.removeFromTrees();
                pieces.removeElement(piece);
            } else if (piece.getVisualChildrenVector() != null) {
                removeActionsOfThis(piece.getVisualChildrenVector());
            }
        }
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** When the project was built, as its build settings tell it. */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The project's file, which may be written with access paths. */
    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }
}
