package com.zerog.ia.installer;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.actions.BuildTimeMergeModule;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.DebugLog;
import unnamed.VisualRegistry;
import unnamed.FileAttributes;
import unnamed.ResourceStrings;
import unnamed.ZeroGBuilder;

/**
 * DynamicMergeModule is a Project that represents an external Merge Module.
 * It is kept in sync with a BuildTimeMergeModule (which represents the Merge Module
 * file as a pre- or post-install action) and a Subinstaller (which represents the
 * Merge Module file in the install tree).
 */
public class DynamicMergeModule extends Project implements ResourceUser {

    public String getVisualNameSelf() {
        return ResourceStrings.get("Designer.DynamicMergeModule.VisualName") + ": " + getName();
    }

    /**
     * Each linked piece is refreshed only if it exists; nothing is created here.
     */
    public void refresh() {
        BuildTimeMergeModule pre = getPreInstall();
        if (pre != null) {
            pre.refreshFromResource();
        }
        BuildTimeMergeModule post = getPostInstall();
        if (post != null) {
            post.refreshFromResource();
        }
        Subinstaller install = getInstall();
        if (install != null) {
            install.loadAdvertisedVariables2();
        }
    }

    public boolean isReadOnly() {
        // Read-only status comes from the file on disk at the substituted path, not from any
        // project setting.
        return new FileAttributes(ZGPathManager.getInstance().getSubstitutedFilePath(getProjectLocation())).isReadOnly();
    }

    /**
     * Returns the pre-install BuildTimeMergeModule associated with this DynamicMergeModule,
     * or null if none is found.
     */
    public BuildTimeMergeModule getPreInstall() {
        return findMergeModule(getInstaller().getPreInstallActions());
    }

    /**
     * Returns the post-install BuildTimeMergeModule associated with this DynamicMergeModule,
     * or null if none is found.
     */
    public BuildTimeMergeModule getPostInstall() {
        return findMergeModule(getInstaller().getPostInstallActions());
    }

    /**
     * Returns the Subinstaller associated with this DynamicMergeModule, or null
     * if none is found.
     */
    public Subinstaller getInstall() {
        return findSubinstaller(getInstaller().getVisualChildrenVector());
    }

    /**
     * Creates a pre-install BuildTimeMergeModule if there isn't one associated with this DynamicMergeModule.
     */
    public void createPreInstall() {
        if (getPreInstall() == null) {
            // The file check uses the substituted path, while matching and the new piece use the
            // raw path; a missing file blocks creation, leaving nothing to add.
            if (isInInvalidState()) {
                return;
            }
            File file = new File(getProjectLocation());
            BuildTimeMergeModule mm = new BuildTimeMergeModule();
            mm.setProject(this);
            mm.setInstaller(getInstaller());
            getInstaller().getPreInstallActions().addElement(mm);
            // Linking happens after the action is added to the list, and the dirty flags are set
            // last so the change is saved.
            mm.setLinkedToProject(true);
            getInstaller().setDirtyFlags();
        }
    }

    /**
     * Creates a post-install BuildTimeMergeModule if there isn't one associated with this DynamicMergeModule.
     */
    public void createPostInstall() {
        if (getPostInstall() == null) {
            if (isInInvalidState()) {
                return;
            }
            File file = new File(getProjectLocation());
            BuildTimeMergeModule mm = new BuildTimeMergeModule();
            mm.setProject(this);
            mm.setInstaller(getInstaller());
            getInstaller().getPostInstallActions().addElement(mm);
            mm.setLinkedToProject(true);
            getInstaller().setDirtyFlags();
        }
    }

    /**
     * Creates a Subinstaller if there isn't one associated with this DynamicMergeModule.
     */
    public void createInstall() {
        if (getInstall() == null) {
            if (isInInvalidState()) {
                return;
            }
            File file = new File(getProjectLocation());
            Subinstaller subinstaller = new Subinstaller();
            subinstaller.setProject(this);
            subinstaller.setInstaller(getInstaller());

            // Sync data with the merge module file; pre- and post-install runs default to false
            subinstaller.setResourcePath(file.getParent());
            subinstaller.setResourceName(file.getName());
            subinstaller.setRunPostInstall(false);
            subinstaller.setRunPreInstall(false);
            subinstaller.setSourceSize(file.length());
            subinstaller.setUsesInstallTimeSubInstaller(false);
            subinstaller.loadAdvertisedVariables2();

            // Add to InstallTree
            getOrCreateGhostDirectory().getVisualChildrenVector().addElement(subinstaller);
            // getOrCreateGhostDirectory is called twice; the second call finds the directory the
            // first call added, so both calls return the same parent.
            subinstaller.setVisualParent(getOrCreateGhostDirectory());
            subinstaller.addToInstallTree();
            getInstaller().setDirtyFlags();
        }
    }

    /**
     * Removes any pre-install BuildTimeMergeModule associated with this DynamicMergeModule.
     */
    public void removePreInstall() {
        InstallPiece mm = getPreInstall();
        if (mm != null) {
            // A piece that has been placed under a visual parent is removed through that parent;
            // otherwise it is taken straight out of the pre-install action list.
            if (mm.getVisualParent() != null) {
                mm.getVisualParent().removeVisualChild(mm);
            } else {
                getInstaller().getPreInstallActions().remove(mm);
            }
        }
    }

    /**
     * Removes any post-install BuildTimeMergeModule associated with this DynamicMergeModule.
     */
    public void removePostInstall() {
        InstallPiece mm = getPostInstall();
        if (mm != null) {
            if (mm.getVisualParent() != null) {
                mm.getVisualParent().removeVisualChild(mm);
            } else {
                getInstaller().getPostInstallActions().remove(mm);
            }
        }
    }

    /**
     * Removes any Subinstaller associated with this DynamicMergeModule.
     */
    public void removeInstall() {
        InstallPiece s = getInstall();
        if (s != null) {
            // A Subinstaller found by getInstall always came from the visual tree, so it is
            // assumed to have a visual parent here.
            s.getVisualParent().removeVisualChild(s);
        }
    }

    /**
     * Returns the top-level GhostDirectory whose destination is the install folder.
     * If there is none, then it is created.
     */
    private InstallPiece getOrCreateGhostDirectory() {
        GhostDirectory ghosty = null;
        Enumeration children = getInstaller().getVisualChildren();
        while (children.hasMoreElements()) {
            Object piece = children.nextElement();
            if (piece instanceof GhostDirectory) {
                ghosty = (GhostDirectory) piece;
                // Only a GhostDirectory whose destination is an InstallDirMF is reused; other
                // top-level ghost directories are skipped, and a new one is added if none
                // qualifies.
                if (ghosty.getDestinationFolder() instanceof InstallDirMF) {
                    return ghosty;
                }
            }
        }
        ghosty = new GhostDirectory();
        ghosty.setDestinationFolder(155);
        getInstaller().addVisualChild(ghosty);
        return ghosty;
    }

    /**
     * Recursively searches the given pieces for the Subinstaller that refers to this project's file.
     */
    private Subinstaller findSubinstaller(Vector v) {
        Subinstaller theOne = null;
        File file = new File(getProjectLocation());
        Enumeration elements = v.elements();
        // The loop stops as soon as a match is set, so the first match in depth-first order wins;
        // a later non-matching branch can't overwrite it because the loop exits before visiting
        // more elements.
        while ((elements.hasMoreElements()) && (theOne == null)) {
            Object next = elements.nextElement();
            if (next instanceof Subinstaller) {
                Subinstaller si = (Subinstaller) next;
                // Matching compares the raw, unsubstituted project location split into parent and
                // name; a Subinstaller whose path was stored with a different form of the same
                // folder will not match.
                if (si.getResourcePath().equals(file.getParent()) && si.getResourceName().equals(file.getName())) {
                    theOne = si;
                }
            } else {
                // Every element that is not a Subinstaller is cast to InstallPiece, so the vector
                // must hold only InstallPiece objects or a ClassCastException follows.
                if (((InstallPiece) next).getVisualChildrenVector() != null) {
                    theOne = findSubinstaller(((InstallPiece) next).getVisualChildrenVector());
                }
            }
        }

        return theOne;
    }

    /**
     * Recursively searches the given pieces for the BuildTimeMergeModule that refers to this project's file.
     */
    private BuildTimeMergeModule findMergeModule(Vector v) {
        BuildTimeMergeModule theOne = null;
        File file = new File(getProjectLocation());
        Enumeration elements = v.elements();
        while ((elements.hasMoreElements()) && (theOne == null)) {
            Object next = elements.nextElement();
            if (next instanceof BuildTimeMergeModule) {
                BuildTimeMergeModule mm = (BuildTimeMergeModule) next;
                // Matching uses the raw, unsubstituted project location, the same as
                // findSubinstaller, so both finders agree on which file is meant.
                if (mm.getMergeModulePath().equals(file.getParent()) && mm.getMergeModuleName().equals(file.getName())) {
                    theOne = mm;
                }
            } else {
                if (((InstallPiece) next).getVisualChildrenVector() != null) {
                    theOne = findMergeModule(((InstallPiece) next).getVisualChildrenVector());
                }
            }
        }

        return theOne;
    }

    /**
     * Refreshes every DynamicMergeModule among the installer's suite objects.
     */
    public static void refreshAll(Installer installer) {
        // Only suite objects that are DynamicMergeModules are refreshed; all other objects are
        // skipped.
        Enumeration elements = installer.getSuiteObjects().elements();
        while (elements.hasMoreElements()) {
            Object next = elements.nextElement();
            if (next instanceof DynamicMergeModule) {
                ((DynamicMergeModule) next).refresh();
            }
        }
    }

    /**
     * Determines whether the file that this DynamicMergeModule refers to is missing from the disk.
     */
    public boolean isInInvalidState() {
        // The path is substituted before the existence check, so a location holding path variables
        // is tested against the resolved file.
        boolean retVal = !(new File(ZGPathManager.getInstance().getSubstitutedFilePath(getProjectLocation())).exists());
        if (retVal) {
            DebugLog.log("DMM is invalid, file not found: " + new File(ZGPathManager.getInstance().getSubstitutedFilePath(getProjectLocation())).getPath());
        }
        return retVal;
    }

    /**
     * The merge module file this module installs: for a project (.iap_xml), the one the build
     * makes of it, Merge_Modules/NAME.iam.zip in the installer's build output folder
     * (ZeroGBuilder); a merge module (.iam.zip) chosen as it is is its own file.
     */
    public File getMergeModuleFile() {
        File location = new File(ZGPathManager.getInstance().getSubstitutedFilePath(getProjectLocation()));
        if (!location.getName().endsWith(".iap_xml")) {
            return location;
        }
        return new File(new File(ZeroGBuilder.getOutputDirectory(getInstaller()), "Merge_Modules"),
                DesignerUtil.formatProjectFilename(location.getName()) + ".iam.zip");
    }

    /* (non-Javadoc)
     * @see com.zerog.ia.installer.ResourceUser#getResourceName()
     */
    public String getResourceName() {
        return new File(getProjectLocation()).getName();
    }

    public String getResourcePath() {
        return new File(getProjectLocation()).getParent();
    }

    /* (non-Javadoc)
     * @see com.zerog.ia.installer.ResourceUser#setResourceName(java.lang.String)
     */
    public void setResourceName(String resourceName) {
        // Keeps the parent folder and replaces only the file name; for example, location dir/a.msm
        // with name b.msm becomes dir/b.msm.
        setProjectLocation(new File(getProjectLocation()).getParent() + File.separator + resourceName);
    }

    public void setResourcePath(String resourcePath) {
        // Keeps the file name and replaces only the folder; for example, location dir/a.msm with
        // path other becomes other/a.msm.
        setProjectLocation(resourcePath + File.separator + new File(getProjectLocation()).getName());
    }

    public static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // A missing class is rethrown as an Error so callers, including the static
            // initializer, need no checked exception handling.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    public static Class ownClass;
    static {
        // Registers this class with its display name and icon once, when the class is first
        // loaded.
        VisualRegistry.registerAction(ownClass == null ? (ownClass = classForName("com.zerog.ia.installer.DynamicMergeModule")) : ownClass, ResourceStrings.get("Designer.DynamicMergeModule.VisualName"), "com/zerog/ia/designer/images/installSetIcon.png");
    }
}
