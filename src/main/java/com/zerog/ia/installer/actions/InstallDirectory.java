package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;

import java.io.File;

/**
 * Makes a folder; what stands below it in the install list is installed into it.
 */
public class InstallDirectory extends FileAction {
    private boolean removeRecursively;

    /** Makes the folder (and those above it). */
    public IAStatus installSelf() {
        File folder = getDestinationFile();
        if (folder.isDirectory() || folder.mkdirs()) {
            return new IAStatus(this, 95);
        }
        return new IAStatus(this, "cannot make " + folder, IAStatusLog.NONFATAL_ERROR);
    }

    public boolean getRemoveRecursively() {
        return removeRecursively;
    }

    public void setRemoveRecursively(boolean removeRecursively) {
        this.removeRecursively = removeRecursively;
    }
}
