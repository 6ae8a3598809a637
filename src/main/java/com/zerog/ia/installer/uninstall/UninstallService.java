package com.zerog.ia.installer.uninstall;

import unnamed.ResourceDescriptor;

/**
 * Removes the resources of one type that the product registry recorded ("file": InstallFile,
 * "directory": InstallDirectory, ...; see UninstallActionRegistry). The uninstaller makes one
 * with the public no-argument constructor for each type it meets.
 */
public interface UninstallService {
    /**
     * Where resources of this type come in the uninstall: a number of 1001 to 11999 whose
     * thousands pick the phase (UninstallPhaseList: 1 preparing, 2 files, 4 links, 6 launchers, 8
     * folders, 9 native packages, 10 software databases, 11 cleaning up); lower numbers go first
     * within a phase.
     */
    int getUninstallOrder();

    /** Removes the resource; the paths it left behind, or null when none. */
    String[] uninstall(ResourceDescriptor resource);
}
