package com.zerog.ia.api.pub;

/**
 * A step of the author's own code. The installer makes it with its public no-argument
 * constructor: the install-time custom-code action calls install, and at uninstall the same class
 * is made again and its uninstall called; the progress shows the matching status message while
 * the step runs.
 */
public abstract class CustomCodeAction {
    /**
     * Fields set here are gone at uninstall, which runs on a newly made instance; values that
     * uninstall needs pass through the log.
     */
    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
