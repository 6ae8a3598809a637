package com.zerog.ia.installer.util;

import java.util.Vector;

/**
 * An action that runs a sub-installer package, as its designer screen edits it: where the
 * package comes from (a resource of the build, or a path at install time), how it runs, and the
 * variables passed to and from it.
 */
public interface SubinstallerPackageCustomizee {
    /**
     * True means the package is read from getInstallTimeSubInstallerPath at install time. False
     * means the build resource is used.
     */
    public boolean getUsesInstallTimeSubInstaller();

    public boolean getInheritsParentInstallDir();

    public boolean getShowIndeterminateDialog();

    public String getResourceName();

    public String getResourcePath();

    public String getInstallTimeSubInstallerPath();

    public Vector getOutboundVariables();
}
