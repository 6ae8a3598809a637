package com.zerog.ia.installer.context;

import com.zerog.ia.installer.FileAction;

import unnamed.FileActionException;
import unnamed.ZeroGResourceLoader;

/**
 * The files the build put into the installer for a file action: those of its payload folder,
 * payload/REFERENCE_ID.
 */
public class FileActionContext {
    private FileAction action;

    public FileActionContext(FileAction action) {
        this.action = action;
    }

    /** The file of the action's payload with the name; a FileActionException when the installer holds none. */
    public FileActionResource getFileActionResource(String name) throws FileActionException {
        // Resource names always use "/": reference "abc" and name "a.txt" give
        // "payload/abc/a.txt".
        FileActionResource resource = ZeroGResourceLoader.getInstance().getResource("payload/" + action.getReferenceID() + "/" + name);
        if (resource == null) {
            // A missing file throws rather than giving null, so callers need no null check.
            throw new FileActionException("The installer holds no " + name + " for " + action.getVisualNameSelf());
        }
        return resource;
    }
}
