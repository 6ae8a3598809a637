package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.ResourceUser;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.DebugLog;
import unnamed.ZeroGInstallScriptParser;
import unnamed.ZeroGInstallScriptState;

/**
 * A merge module whose actions are taken into the project when it is built; its actions show in
 * the lists as a group that cannot be edited. Linked to a project (a dynamic merge module), it
 * stands for that project's merge module file and takes its actions from it.
 */
public class BuildTimeMergeModule extends ActionGroup {
    private String mergeModulePath;
    private String mergeModuleName;
    private boolean linkedToProject;
    private Vector advertisedVariables = new Vector();

    /** The folder of the merge module file: while linked, that of the project. */
    public String getMergeModulePath() {
        // While linked, the project's folder is used, but the stored one is kept for when the link
        // ends.
        if (linkedToProject && getProject() instanceof ResourceUser) {
            return ((ResourceUser) getProject()).getResourcePath();
        }
        return mergeModulePath;
    }

    public void setMergeModulePath(String mergeModulePath) {
        this.mergeModulePath = mergeModulePath;
    }

    public String getMergeModuleName() {
        if (linkedToProject && getProject() instanceof ResourceUser) {
            return ((ResourceUser) getProject()).getResourceName();
        }
        return mergeModuleName;
    }

    public void setMergeModuleName(String mergeModuleName) {
        this.mergeModuleName = mergeModuleName;
    }

    /**
     * The variables the merge module advertises (SubInstallerVariableAtoms), with the values this
     * project gives them.
     */
    public Vector getAdvertisedVariables() {
        return advertisedVariables;
    }

    public void setAdvertisedVariables(Vector advertisedVariables) {
        this.advertisedVariables = advertisedVariables;
    }

    public boolean getLinkedToProject() {
        return linkedToProject;
    }

    /** Linking the module, once it stands in its action list, reads its actions from the file. */
    public void setLinkedToProject(boolean linkedToProject) {
        // Reads only on a change from unlinked to linked; setting true again reads nothing.
        boolean link = linkedToProject && !this.linkedToProject;
        this.linkedToProject = linkedToProject;
        // Without an installer the module stands in no list. refreshFromResource needs the
        // installer's pre-install list to choose.
        if (link && getInstaller() != null) {
            refreshFromResource();
        }
    }

    /**
     * Reads the merge module file (its InstallScript.iap_xml; while linked, the one the project's
     * build made: DynamicMergeModule.getMergeModuleFile) again and takes its pre-install or
     * post-install actions, those of the list this module stands in, as its own. A file that is
     * missing or cannot be read leaves the actions as they are.
     */
    public void refreshFromResource() {
        // Both are needed even when the file comes from a DynamicMergeModule.
        if (getMergeModulePath() == null || getMergeModuleName() == null) {
            return;
        }
        // Linked to a DynamicMergeModule, the project's file is read. Otherwise the folder's
        // access paths are substituted before the name is joined.
        File file = linkedToProject && getProject() instanceof DynamicMergeModule
                ? ((DynamicMergeModule) getProject()).getMergeModuleFile()
                : new File(InstallPiece.pathManager.getSubstitutedFilePath(getMergeModulePath()), getMergeModuleName());
        if (!file.isFile()) {
            DebugLog.log("Merge module not found: " + file);
            return;
        }
        Installer module;
        try (ZipFile zip = new ZipFile(file)) {
            ZipEntry script = zip.getEntry("InstallScript.iap_xml");
            if (script == null) {
                DebugLog.error("Not a merge module, it has no InstallScript.iap_xml: " + file);
                return;
            }
            module = ZeroGInstallScriptParser.parse(zip.getInputStream(script));
        } catch (IOException | RuntimeException e) {
            DebugLog.error("Unable to read the merge module " + file + ": " + e);
            return;
        } finally {
            // The parser's shared state is reset however the read ends, so none of it carries into
            // the next parse.
            ZeroGInstallScriptState.getInstance().reset();
        }
        // A module that is not in the pre-install list takes the post-install actions.
        Vector actions = getInstaller().getPreInstallActions().contains(this) ? module.getPreInstallActions()
                : module.getPostInstallActions();
        // The current advertised variables are merged with the module's before the children
        // change.
        MergeServices.mergeAdvertisedVariables(advertisedVariables, module.getAdvertisedVariables());
        // Old children go only after a successful read, so any failure above leaves them in place.
        while (getNumberVisualChildren() > 0) {
            removeVisualChild(getVisualChildAt(0));
        }
        for (Enumeration e = actions.elements(); e.hasMoreElements();) {
            InstallPiece action = (InstallPiece) e.nextElement();
            // Parsed actions belong to the parsed installer until they are set to this one.
            action.setInstaller(getInstaller());
            addVisualChild(action);
        }
    }
}
