package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import unnamed.ActionRegistry;
import unnamed.UninstallerAccessImpl;

/**
 * Runs the author's own code while the product is uninstalled: the class customClassName, a
 * CustomCodeAction, found in the archive (.jar or .zip) at archivePath on the build machine; its
 * uninstall(UninstallerProxy) method is called. Such code ran no install, so its log is empty.
 */
public class UCustomAction extends CustomAction {
    public static final String VISUAL_NAME = "Execute Custom Code (Uninstall)";

    static {
        ActionRegistry.registerAction(UCustomAction.class, VISUAL_NAME, null);
    }

    public UCustomAction() {
    }

    /**
     * This action is allowed only in the pre- and post-uninstall lists.
     */
    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBeInstallAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }

    /** Runs the custom code's uninstall (the uninstaller runs this action in its lists). */
    public IAStatus installSelf() {
        // No uninstall proxy reaches installSelf, so one is made here with null; the custom code's
        // uninstall, not its install, is what runs.
        return uninstallSelf(new UninstallerAccessImpl(null));
    }
}
