package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * An action that holds other actions as its visual children; they run in their order.
 */
public class ActionGroup extends Action {
    static {
        ActionRegistry.registerAction(ActionGroup.class, "Action Group", null);
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
