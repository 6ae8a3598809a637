package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;

import java.io.IOException;

import unnamed.ActionRegistry;
import unnamed.RuntimeInfo;

/**
 * Restarts the end user's system. It ends the run, so it stands only at the end: in the
 * post-install list (after the install-complete panel) and the post-uninstall list (after the
 * uninstall-complete panel); a rule should decide whether it runs. It asks the system to restart
 * with the system's own command (shutdown on Windows and Unix, System Events on Mac OS X), unless
 * the project says the installer never restarts; a refused restart is a warning.
 */
public class RebootAction extends Action {
    public static final String VISUAL_NAME = "Restart System";

    static {
        ActionRegistry.registerAction(RebootAction.class, VISUAL_NAME, null);
    }

    public RebootAction() {
    }

    public IAStatus installSelf() {
        // When the project never restarts, this reports success and runs no command.
        if (getInstaller() != null && getInstaller().getNeverReboots()) {
            return new IAStatus(this, 95);
        }
        String[] command = RuntimeInfo.getPlatform() == RuntimeInfo.WINDOWS ? new String[] { "shutdown", "/r", "/t", "0" }
                : RuntimeInfo.getPlatform() == RuntimeInfo.MAC_OS_X ? new String[] { "osascript", "-e", "tell application \"System Events\" to restart" }
                : new String[] { "shutdown", "-r", "now" };
        try {
            // waitFor blocks until the command ends. inheritIO sends the command's output to the
            // installer's own console. Windows "/t 0" and Unix "now" ask for an immediate restart.
            int exit = new ProcessBuilder(command).inheritIO().start().waitFor();
            // A nonzero exit is a warning that shows the exit code, not an error.
            return exit == 0 ? new IAStatus(this, 95) : new IAStatus(this, "The system could not be restarted (" + exit + ").", IAStatusLog.WARNING);
        } catch (IOException e) {
            return new IAStatus(this, "The system could not be restarted: " + e.getMessage(), IAStatusLog.WARNING);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers still see it.
            Thread.currentThread().interrupt();
            return new IAStatus(this, "The restart was interrupted.", IAStatusLog.WARNING);
        }
    }

    /**
     * Only the post-install and post-uninstall lists may hold this action, because the restart
     * ends the run.
     */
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
