package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

import unnamed.SystemUtil;

/**
 * An action that puts a file or folder in place: where it comes from (source path and name) and
 * where it goes (destination name, below its visual parent), with its Unix permissions.
 */
public class FileAction extends Action {
    /**
     * Stored as given: makeSourcePath treats null as empty, and resolvePath resolves the access
     * paths.
     */
    private String sourcePath;
    private String sourceName;
    /**
     * The last part of getClasspath and the visual name. When it is null, the name comes from the
     * action registry.
     */
    private String destinationName;
    private String unixPermissions;
    private boolean overrideUnixPermissions;
    private boolean macBinary;
    private boolean shouldUninstall;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getUnixPermissions() {
        return unixPermissions;
    }

    public void setUnixPermissions(String unixPermissions) {
        this.unixPermissions = unixPermissions;
    }

    public boolean getOverrideUnixPermissions() {
        return overrideUnixPermissions;
    }

    public void setOverrideUnixPermissions(boolean overrideUnixPermissions) {
        this.overrideUnixPermissions = overrideUnixPermissions;
    }

    public boolean getMacBinary() {
        return macBinary;
    }

    public void setMacBinary(boolean macBinary) {
        this.macBinary = macBinary;
    }

    public boolean getShouldUninstall() {
        return shouldUninstall;
    }

    public void setShouldUninstall(boolean shouldUninstall) {
        this.shouldUninstall = shouldUninstall;
    }

    /** Puts the installed file or folder on the installed product's classpath. */
    public void addToClasspath() {
        // The check keeps a file from being listed twice. The dirty flags are set only when the
        // classpath really changed.
        if (!isInClasspath()) {
            getInstaller().getClasspath().addElement(this);
            getInstaller().setDirtyFlags();
        }
    }

    public void removeFromClasspath() {
        // removeElement returns false when this was not listed, so an absent entry leaves the
        // project unmarked.
        if (getInstaller().getClasspath().removeElement(this)) {
            getInstaller().setDirtyFlags();
        }
    }

    /** The magic folder this is installed into: that of the ghost directory it stands below. */
    public MagicFolder getDestinationFolder() {
        InstallPiece parent = getVisualParent();
        // Only a FileAction parent passes the question up. A GhostDirectory answers with its own
        // folder and ends the chain. A piece below no FileAction gets null.
        return parent instanceof FileAction ? ((FileAction) parent).getDestinationFolder() : null;
    }

    /** Where this file or folder is installed on the end user's machine: its classpath entry resolved. */
    public File getDestinationFile() {
        // The path holds $VAR$ names, so the result depends on the values VariableManager has at
        // the moment of the call.
        return new File(VariableManager.getInstance().substitute(getClasspath()));
    }

    /** The files the build put into the installer for this action. */
    public com.zerog.ia.installer.context.FileActionContext getFileActionContext() {
        return new com.zerog.ia.installer.context.FileActionContext(this);
    }

    public boolean isInClasspath() {
        return getInstaller().getClasspath().contains(this);
    }

    /** Where this file or folder is installed, as its classpath entry shows: $FOLDER$/dir/name. */
    public String getClasspath() {
        InstallPiece parent = getVisualParent();
        // This recurses up through FileAction parents. The first piece whose parent is no
        // FileAction gives its own visual name; for a GhostDirectory that is "$" + variable + "$".
        // For example, a folder "lib" below the ghost directory, holding "a.jar", gives
        // "$X$/lib/a.jar".
        return parent instanceof FileAction ? ((FileAction) parent).getClasspath() + "/" + destinationName : getVisualNameSelf();
    }

    /** The file or folder this installs, on the designer's machine: its source path and name, access paths resolved. */
    public String makeSourcePath() {
        // Null parts become "" so resolvePath is never handed null.
        return SystemUtil.resolvePath(sourcePath == null ? "" : sourcePath, sourceName == null ? "" : sourceName);
    }

    /** Whether the file or folder this installs is there on the designer's machine. */
    public boolean checkSourceExists() {
        // An empty or null name counts as missing before the file system is asked. Without this
        // check, the path would resolve to the source folder itself, which may exist.
        return sourceName != null && sourceName.length() > 0 && new File(makeSourcePath()).exists();
    }

    /** Where this is installed, as the installer's classpath names it ($FOLDER$/dir/name). */
    public String makeDestinationPath() {
        return getClasspath();
    }

    public String getVisualNameSelf() {
        // A null destination name falls back to the name the registry gives the class.
        return destinationName != null ? destinationName : super.getVisualNameSelf();
    }
}
