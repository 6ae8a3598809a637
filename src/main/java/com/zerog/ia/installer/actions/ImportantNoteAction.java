package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * A panel that shows the end user a note read from a text file: one bundled into the installer
 * (resourcePath, the folder it is taken from on the build machine, and resourceName), or one
 * already on the target system (existingFilePath), which is shown instead when set.
 */
public class ImportantNoteAction extends InstallPanelAction {
    public static final String DISPLAY_NAME = "Important Note";

    static {
        ActionRegistry.registerAction(ImportantNoteAction.class, DISPLAY_NAME, null);
    }

    private String resourceName;
    private String resourcePath;
    private String existingFilePath;

    public ImportantNoteAction() {
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getExistingFilePath() {
        return existingFilePath;
    }

    public void setExistingFilePath(String existingFilePath) {
        this.existingFilePath = existingFilePath;
    }
}
