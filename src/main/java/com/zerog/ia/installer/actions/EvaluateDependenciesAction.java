package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * Checks the dependencies of the install components chosen for install (the versions and key files
 * of the components they need) before anything is installed, so it stands only in the pre-install
 * list. It has nothing to set.
 */
public class EvaluateDependenciesAction extends Action {
    public static final String VISUAL_NAME = "Evaluate Dependencies";

    static {
        ActionRegistry.registerAction(EvaluateDependenciesAction.class, VISUAL_NAME, null);
    }

    public EvaluateDependenciesAction() {
    }

    public static boolean canBeInstallAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }
}
