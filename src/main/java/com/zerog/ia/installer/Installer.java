package com.zerog.ia.installer;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.beans.Transient;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The root of an installer project. The install list (actions) holds a ghost directory per magic
 * folder, with the files, folders and actions installed there below it. The pieces in its lists
 * have the installer as their visual parent.
 */
public class Installer extends InstallPiece {
    public transient Vector actions = new Vector();
    public transient Vector installSets = new Vector();
    public transient Vector installBundles = new Vector();
    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector preUninstallActions = new Vector();
    private Vector postUninstallActions = new Vector();
    private Vector classpath = new Vector();
    private InstallerInfoData installerInfoData = new InstallerInfoData();
    private BuildSettings buildSettings = new BuildSettings();
    private boolean supportsSilentUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsAWTUI = true;
    private boolean supportsSwingUI = true;
    private File projectFile;
    private PropertyChangeManager propertyChangeManager;
    private boolean saveDirty;
    private boolean buildDirty;

    @Transient
    public Installer getInstaller() {
        return this;
    }

    /**
     * Links every piece of the project back to its parents; the pieces of the installer's lists
     * have the installer as their visual parent.
     */
    public void adoptChildren() {
        Vector[] lists = { actions, preInstallActions, postInstallActions, preUninstallActions,
                postUninstallActions, installSets, installBundles };
        for (int i = 0; i < lists.length; i++) {
            for (Enumeration e = lists[i].elements(); e.hasMoreElements();) {
                InstallPiece piece = (InstallPiece) e.nextElement();
                piece.visualParent = this;
                piece.adoptChildren();
            }
        }
    }

    public Vector getActions() {
        return actions;
    }

    public void setActions(Vector actions) {
        this.actions = actions;
    }

    public Vector getInstallSets() {
        return installSets;
    }

    public void setInstallSets(Vector installSets) {
        this.installSets = installSets;
    }

    public Vector getInstallBundlesVector() {
        return installBundles;
    }

    public void setInstallBundlesVector(Vector installBundles) {
        this.installBundles = installBundles;
    }

    public Vector getPreInstallActions() {
        return preInstallActions;
    }

    public void setPreInstallActions(Vector preInstallActions) {
        this.preInstallActions = preInstallActions;
    }

    public Vector getPostInstallActions() {
        return postInstallActions;
    }

    public void setPostInstallActions(Vector postInstallActions) {
        this.postInstallActions = postInstallActions;
    }

    public Vector getPreUninstallActions() {
        return preUninstallActions;
    }

    public void setPreUninstallActions(Vector preUninstallActions) {
        this.preUninstallActions = preUninstallActions;
    }

    public Vector getPostUninstallActions() {
        return postUninstallActions;
    }

    public void setPostUninstallActions(Vector postUninstallActions) {
        this.postUninstallActions = postUninstallActions;
    }

    public Enumeration getInstallBundles() {
        return installBundles.elements();
    }

    public Vector getClasspath() {
        return classpath;
    }

    public void setClasspath(Vector classpath) {
        this.classpath = classpath;
    }

    /**
     * The ghost directory of the install list that stands for the given magic folder; one is added
     * to the list when there is none yet.
     */
    public GhostDirectory getGhostDirectory(MagicFolder folder) {
        for (Enumeration e = actions.elements(); e.hasMoreElements();) {
            Object piece = e.nextElement();
            if (piece instanceof GhostDirectory && ((GhostDirectory) piece).getDestinationFolder() == folder) {
                return (GhostDirectory) piece;
            }
        }
        GhostDirectory ghost = new GhostDirectory();
        ghost.setDestinationFolder(folder.getId());
        actions.addElement(ghost);
        ghost.visualParent = this;
        return ghost;
    }

    public InstallerInfoData getInstallerInfoData() {
        return installerInfoData;
    }

    public void setInstallerInfoData(InstallerInfoData installerInfoData) {
        this.installerInfoData = installerInfoData;
    }

    public BuildSettings getBuildSettings() {
        return buildSettings;
    }

    public void setBuildSettings(BuildSettings buildSettings) {
        this.buildSettings = buildSettings;
    }

    public boolean getSupportsSilentUI() {
        return supportsSilentUI;
    }

    public void setSupportsSilentUI(boolean supportsSilentUI) {
        this.supportsSilentUI = supportsSilentUI;
    }

    public boolean getSupportsConsoleUI() {
        return supportsConsoleUI;
    }

    public void setSupportsConsoleUI(boolean supportsConsoleUI) {
        this.supportsConsoleUI = supportsConsoleUI;
    }

    public boolean getSupportsAWTUI() {
        return supportsAWTUI;
    }

    public void setSupportsAWTUI(boolean supportsAWTUI) {
        this.supportsAWTUI = supportsAWTUI;
    }

    public boolean getSupportsSwingUI() {
        return supportsSwingUI;
    }

    public void setSupportsSwingUI(boolean supportsSwingUI) {
        this.supportsSwingUI = supportsSwingUI;
    }

    /** Applies the designer's edits to this project. */
    @Transient
    public PropertyChangeManager getPropertyChangeManager() {
        if (propertyChangeManager == null) {
            propertyChangeManager = new PropertyChangeManager(this);
        }
        return propertyChangeManager;
    }

    /** The .iap_xml file this project is saved in. */
    @Transient
    public File getProjectFile() {
        return projectFile;
    }

    public void setProjectFile(File projectFile) {
        this.projectFile = projectFile;
    }

    /** True while the project has edits that are not saved. */
    @Transient
    public boolean getSaveDirty() {
        return saveDirty;
    }

    public void setSaveDirty(boolean saveDirty) {
        this.saveDirty = saveDirty;
    }

    /** Marks whether the project has edits that no build has seen. */
    public void setBuildDirty(boolean buildDirty) {
        this.buildDirty = buildDirty;
    }

    /** Marks the project as edited: it needs a save and a build. */
    public void setDirtyFlags() {
        setSaveDirty(true);
        setBuildDirty(true);
    }
}
