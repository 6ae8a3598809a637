package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * An action that holds other actions as its visual children; they run in their order.
 */
public class ActionGroup extends Action {
    static {
        // Registered once, when the class loads, under the name "Action Group".
        ActionRegistry.registerAction(ActionGroup.class, "Action Group", null);
    }

    /**
     * A group may also stand in either uninstall list.
     */
    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }

    /**
     * Makes the group's children ready before the wizard runs them. They are in place already: a
     * build-time merge module's actions are taken into the project when it is built.
     */
    public void prepareChildren() {
    }
}
