package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.ActionRegistry;

/**
 * The console form of the uninstall-complete step: the message (when everything was removed) or
 * the incomplete message (when some items were left) is printed under the title. It tells how the
 * uninstall ended, so it stands only in the post-uninstall list.
 */
public class UninstallCompleteActionConsole extends DisplayMessageConsole {
    public static final String VISUAL_NAME = "Uninstall Complete: Console";

    static {
        ActionRegistry.registerAction(UninstallCompleteActionConsole.class, VISUAL_NAME, null);
    }

    private String incompleteMessage;

    public UninstallCompleteActionConsole() {
    }

    public String getIncompleteMessage() {
        return incompleteMessage;
    }

    public void setIncompleteMessage(String incompleteMessage) {
        this.incompleteMessage = incompleteMessage;
    }

    /**
     * Prints the title and the message, or the incomplete message when the uninstall left items
     * behind ($UNINSTALL_SUCCESS$ is INCOMPLETE); the last step, so it waits for nothing.
     */
    public IAStatus installSelf() {
        // Only the exact value INCOMPLETE picks the incomplete message; an unset variable or any
        // other value shows the normal message.
        boolean incomplete = "INCOMPLETE".equals(VariableManager.getInstance().getVariable("UNINSTALL_SUCCESS"));
        printTitle();
        // Variables in either message are filled in at print time.
        println(substitute(incomplete ? incompleteMessage : getMessage()));
        println("");
        // Status 95 is returned at once, without asking for Enter.
        return new IAStatus(this, 95);
    }

    /**
     * This action is allowed only in the post-uninstall list, once the outcome is known.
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
