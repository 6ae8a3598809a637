package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.FinishAction;

import unnamed.ActionRegistry;

/**
 * The last panel of the uninstaller: it tells the end user that the product was removed, or which
 * files were left behind, and whether the system must be restarted. It tells how the uninstall
 * ended, so it stands only in the post-uninstall list.
 */
public class UninstallCompleteAction extends FinishAction {
    public static final String VISUAL_NAME = "Uninstall Complete";

    static {
        ActionRegistry.registerAction(UninstallCompleteAction.class, VISUAL_NAME, null);
    }

    public UninstallCompleteAction() {
    }

    /**
     * This action is allowed only in the post-uninstall list: before then there is no outcome to
     * tell.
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
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
