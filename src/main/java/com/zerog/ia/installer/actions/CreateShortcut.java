package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.RuntimeInfo;

/**
 * Makes a shortcut (alias, link) to another file action's target.
 */
public class CreateShortcut extends FileAction {
    private FileAction targetAction;

    /** The file action whose installed file the shortcut points to. */
    public FileAction getTargetAction() {
        return targetAction;
    }

    public void setTargetAction(FileAction targetAction) {
        this.targetAction = targetAction;
    }

    /**
     * Makes the shortcut where it is installed (named as its target while it has no name of its
     * own): a symbolic link to the target's installed file. Windows shortcut files need the
     * system's shell, which this installer cannot reach, so there it makes none and warns.
     */
    public IAStatus installSelf() {
        if (targetAction == null) {
            // A missing target is reported only as a warning.
            return new IAStatus(this, "The shortcut has no target.", IAStatusLog.WARNING);
        }
        File target = targetAction.getDestinationFile();
        // With no name of its own, the link takes the target's file name in its own destination
        // folder.
        File link = getDestinationName() != null ? getDestinationFile() : new File(getDestinationFile().getParentFile(), target.getName());
        // Checked after the link's path is worked out, so the warning can name it.
        if (RuntimeInfo.getPlatform() == RuntimeInfo.WINDOWS) {
            return new IAStatus(this, link + ": Windows shortcuts cannot be made by this installer.", IAStatusLog.WARNING);
        }
        try {
            link.getParentFile().mkdirs();
            // Anything at the link's place is removed first, because createSymbolicLink fails when
            // the path exists. A non-empty folder there throws instead.
            Files.deleteIfExists(link.toPath());
            // The link stores the target's path and does not need that file to exist yet.
            Files.createSymbolicLink(link.toPath(), target.toPath());
            return new IAStatus(this, 95);
        } catch (IOException e) {
            // Every failure, including a folder in the way, becomes a nonfatal error naming the
            // link.
            return new IAStatus(this, link + ": " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }
}
