package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.uninstall.UninstallService;

import unnamed.ResourceDescriptor;

/**
 * The action that does nothing: the uninstaller's default action. A resource recorded for it is
 * left where it is.
 */
public class None extends Action implements UninstallService {
    public int getUninstallOrder() {
        return 1001;
    }

    public String[] uninstall(ResourceDescriptor resource) {
        // Null reports nothing left, so none of its resources are listed as remaining.
        return null;
    }
}
