package com.zerog.ia.installer;

import java.beans.Transient;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ZeroGProgressEvent;

/**
 * A piece that does something when the installer runs.
 */
public class Action extends InstallPiece {
    private Project project;
    /**
     * transient: the progress of a run is never serialized with the action.
     */
    private transient float progress;

    /**
     * Makes an action of the named class; a name without a package is one of the installer's own
     * actions (com.zerog.ia.installer.actions).
     */
    public static Action createInstance(String className) {
        // A simple name such as X becomes com.zerog.ia.installer.actions.X; a name with any dot is
        // used as given.
        String name = className.indexOf('.') < 0 ? "com.zerog.ia.installer.actions." + className : className;
        try {
            return (Action) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // Only the cause's text is in the message.
            throw new IllegalArgumentException("Cannot create action " + name + ": " + e);
        }
    }

    /*
     * Which lists of the designer an action may stand in; an action class hides these with its
     * own where it differs. canBeDisplayed tells whether the designer offers it at all.
     */
    public static boolean canBeDisplayed() {
        return true;
    }

    /**
     * These are static, so an action class hides them rather than overriding them; a call resolves
     * by the class named at the call site, not by an instance's type.
     */
    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBeInstallAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    /**
     * Does this action's work at install time and tells how it went: status 95 when the action
     * did its work.
     */
    public IAStatus installSelf() {
        return new IAStatus(this, 95);
    }

    /**
     * Does this action's work when the install wizard runs it as a dialog (the wizard passes
     * false); an action without a dialog of its own does its plain work.
     */
    public void installSelf(boolean flag) {
        // The flag is ignored here.
        installSelf();
    }

    /**
     * Whether the wizard waits, with its please-wait panel, while this action's process runs;
     * actions that start processes say so.
     */
    public boolean getWaitForProcess() {
        return false;
    }

    /** The project this action stands for, such as a dynamic merge module; null for most. */
    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    /** The component that installs this action, or null. */
    @Transient
    public InstallComponent getInstallComponent() {
        // With several components among the install parents, the first in the vector is returned.
        if (installParents != null) {
            for (int i = 0; i < installParents.size(); i++) {
                if (installParents.elementAt(i) instanceof InstallComponent) {
                    return (InstallComponent) installParents.elementAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Makes this action, once placed in the install list, one that the project's features
     * install: those that install its visual parent, or every feature when the parent belongs to
     * none (a ghost directory).
     */
    public void addToInstallTree() {
        Vector parents = getVisualParent() == null ? null : getVisualParent().getInstallParentsVector();
        // When the parent belongs to no feature, every feature of the installer is taken;
        // getInstaller() must then not be null.
        Enumeration features = parents != null && !parents.isEmpty() ? ((Vector) parents.clone()).elements()
                : getInstaller().getInstallBundles();
        while (features.hasMoreElements()) {
            InstallPiece feature = (InstallPiece) features.nextElement();
            // Features that already install this action are skipped, so calling this again adds no
            // duplicates.
            if (installParents == null || !installParents.contains(feature)) {
                feature.addInstallChild(this);
            }
        }
    }

    /**
     * Takes in a report of how far this action's work has got: the event's increment is the
     * fraction of the work done since the last report.
     */
    public void processEvent(ZeroGProgressEvent event) {
        // Clamped at 1: 0.7 then an increment of 0.5 gives 1.0, not 1.2. A negative increment
        // lowers it, with no floor at 0.
        progress = Math.min(1f, progress + event.increment);
    }

    /**
     * Adds the files this action's code needs at install time, beyond the installer's own
     * classes, to the build's custom code archive; most actions need none.
     */
    public void zipCustomCodeSelf(com.zerog.util.zip.ZipCreator zipCreator) {
    }

    /** Adds the file name in the folder dir to the archive, as name; a file that is not there is a warning of the build. */
    public void addFileToZip(com.zerog.util.zip.ZipCreator zipCreator, String dir, String name) {
        java.io.File file = new java.io.File(dir, name);
        try {
            // isFile is false for a directory as well as a missing file; either becomes a build
            // warning, and the build goes on.
            if (!file.isFile()) {
                throw new java.io.IOException("No such file: " + file);
            }
            // name serves as both the path below dir and the entry name, e.g. dir "lib" and name
            // "a/b.jar" give the entry "a/b.jar".
            zipCreator.addFile(file, name);
        } catch (java.io.IOException e) {
            unnamed.BuildLog.getInstance().addWarning(getVisualNameSelf() + ": " + e.getMessage(), false);
        }
    }

    /** The fraction of this action's work done so far, as its progress reports tell it. */
    @Transient
    public float getProgress() {
        return progress;
    }

    /** Whether this action stands, itself or within a group, in the installer's pre-install list. */
    public boolean isPreInstallAction() {
        // Without an installer the answer is false. The list is searched for the outermost group,
        // since a grouped action is not itself in the list.
        return getInstaller() != null && getInstaller().getPreInstallActions().contains(getTopPiece());
    }

    /** Whether this action stands, itself or within a group, in the installer's post-install list. */
    public boolean isPostInstallAction() {
        return getInstaller() != null && getInstaller().getPostInstallActions().contains(getTopPiece());
    }

    /** The piece of an installer's list that holds this action: the action or its outermost group. */
    private InstallPiece getTopPiece() {
        InstallPiece top = this;
        // Stops below the installer, so a piece whose parent is the installer counts as top.
        while (top.getVisualParent() != null && !(top.getVisualParent() instanceof Installer)) {
            top = top.getVisualParent();
        }
        return top;
    }
}
