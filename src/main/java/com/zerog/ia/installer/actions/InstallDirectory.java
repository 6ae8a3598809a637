package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.uninstall.InstallRecord;
import com.zerog.ia.installer.uninstall.UninstallService;

import java.io.File;
import java.nio.file.Files;

import unnamed.ResourceDescriptor;
import unnamed.UninstallerContext;

/**
 * Makes a folder; what stands below it in the install list is installed into it.
 */
public class InstallDirectory extends FileAction implements UninstallService {
    private boolean removeRecursively;

    /** Makes the folder (and those above it); a folder it makes is recorded for the uninstaller. */
    public IAStatus installSelf() {
        File folder = getDestinationFile();
        // Taken before makeFolders creates the folder. Only a folder that did not exist before is
        // recorded, so the uninstaller never removes one that was already there.
        boolean made = !folder.exists();
        if (folder.isDirectory() || InstallRecord.getInstance().makeFolders(this, folder)) {
            if (made) {
                InstallRecord.getInstance().recordFolder(this, folder, removeRecursively);
            }
            return new IAStatus(this, 95);
        }
        return new IAStatus(this, "cannot make " + folder, IAStatusLog.NONFATAL_ERROR);
    }

    /** Folders are removed in the uninstall's folders phase, after the files. */
    public int getUninstallOrder() {
        return 8001;
    }

    /**
     * Removes the folder when it is empty, or with what is in it when it was recorded so
     * (arguments "true"), but for what the uninstaller keeps; the folder when it stays.
     */
    public String[] uninstall(ResourceDescriptor resource) {
        File folder = new File(resource.getResourcePath());
        // A folder that is already gone counts as removed. One the uninstaller keeps is not
        // reported as left.
        if (UninstallerContext.isUnremovable(folder.getPath()) || !folder.isDirectory()) {
            return null;
        }
        if ("true".equals(resource.getResourceArguments())) {
            removeContents(folder);
        }
        return folder.delete() ? null : new String[] { folder.getPath() };
    }

    /**
     * Depth first: a folder's contents go before the folder, because File.delete fails on a folder
     * that is not empty. A link to a folder is deleted as a link and not followed. Anything kept
     * also keeps its parent folders in place.
     */
    private static void removeContents(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null when the folder cannot be read, and then nothing in it is removed.
        for (int i = 0; files != null && i < files.length; i++) {
            if (!UninstallerContext.isUnremovable(files[i].getPath())) {
                if (files[i].isDirectory() && !Files.isSymbolicLink(files[i].toPath())) {
                    removeContents(files[i]);
                }
                files[i].delete();
            }
        }
    }

    public boolean getRemoveRecursively() {
        return removeRecursively;
    }

    public void setRemoveRecursively(boolean removeRecursively) {
        this.removeRecursively = removeRecursively;
    }
}
