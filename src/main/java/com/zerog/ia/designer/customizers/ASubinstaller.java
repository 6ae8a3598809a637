package com.zerog.ia.designer.customizers;

import unnamed.FileChooserDialog;
import unnamed.LocalizedStrings;

/**
 * The dashboard of a sub-installer that installs a merge module (.iam.zip): bundled at build time
 * or located at install time, with the variables passed to it.
 */
public class ASubinstaller extends ASubinstallerBase {
    public ASubinstaller() {
        super(LocalizedStrings.get("Designer.Action.Subinstaller.visualName"));
    }

    /**
     * The file chooser's filter uses this suffix too, so a subclass that returns another one
     * changes the filter as well.
     */
    public String getMergeModuleExtension() {
        return ".iam.zip";
    }

    /** Offers the merge module files. */
    public void configureFileChooser(FileChooserDialog fileDialog) {
        fileDialog.configure();
        // The filter's suffix and the merge-module extension are the same value, read from
        // getMergeModuleExtension.
        fileDialog.addFileFilter(getMergeModuleExtension(), LocalizedStrings.get("Designer.Customizer.ASubinstaller.mergeModules"));
    }

    public String getPackageKind() {
        return LocalizedStrings.get("Designer.Customizer.ASubinstaller.packageName");
    }
}
