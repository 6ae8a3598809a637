package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * Restarts the end user's system. It ends the run, so it stands only at the end: in the
 * post-install list (after the install-complete panel) and the post-uninstall list (after the
 * uninstall-complete panel); a rule should decide whether it runs.
 */
public class RebootAction extends Action {
    public static final String VISUAL_NAME = "Restart System";

    static {
        ActionRegistry.registerAction(RebootAction.class, VISUAL_NAME, null);
    }

    public RebootAction() {
    }

    public static boolean canBePreAction() {
        return false;
    }

    public static boolean canBeInstallAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
