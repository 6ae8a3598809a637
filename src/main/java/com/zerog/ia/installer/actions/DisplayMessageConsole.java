package com.zerog.ia.installer.actions;

import unnamed.ActionRegistry;

/**
 * The console form of the message: the message is printed under the title. A message may stand in
 * every list of the designer, the uninstaller's too.
 */
public class DisplayMessageConsole extends InstallConsoleAction {
    public static final String DISPLAY_NAME = "Display Message: Console";

    static {
        ActionRegistry.registerAction(DisplayMessageConsole.class, DISPLAY_NAME, null);
    }

    private String message;

    public DisplayMessageConsole() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
