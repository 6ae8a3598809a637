package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Makes a folder; what stands below it in the install list is installed into it.
 */
public class InstallDirectory extends FileAction {
    private boolean removeRecursively;

    public boolean getRemoveRecursively() {
        return removeRecursively;
    }

    public void setRemoveRecursively(boolean removeRecursively) {
        this.removeRecursively = removeRecursively;
    }
}
