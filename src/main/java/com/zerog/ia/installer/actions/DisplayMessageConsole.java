package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.IAStatus;

import unnamed.ActionRegistry;

/**
 * The console form of the message: the message is printed under the title, and the end user
 * presses Enter to go on. A message may stand in every list of the designer, the uninstaller's
 * too.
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

    /** Prints the title and the message (variables substituted), then waits for Enter. */
    public IAStatus installSelf() {
        printTitle();
        println(substitute(getMessage()));
        // The blank line keeps the message apart from what follows.
        println("");
        // Blocks until the end user presses Enter.
        waitForEnter();
        // Always 95: the message itself cannot fail.
        return new IAStatus(this, 95);
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
