package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.util.VariableManager;

import java.io.File;

import unnamed.ActionRegistry;
import unnamed.LocalizedStrings;
import unnamed.ZeroGJavaLocator;

/**
 * Runs the uninstaller of a product a sub-installer (merge module) installed, from the uninstall
 * lists: the uninstaller.jar in the folder given as the command line's argument (commandLineArgs,
 * variables allowed), in the user interface mode uIMode (0 graphical, 1 console, 2 silent). Its
 * output and exit code go into variables as Exec's do.
 */
public class Subuninstaller extends Exec {
    public static final String VISUAL_NAME = LocalizedStrings.get("Designer.Action.Subuninstaller.visualName");
    private static final String[] UI_MODES = { "gui", "console", "silent" };

    private String commandLineArgs;
    private int uIMode;

    static {
        ActionRegistry.registerAction(Subuninstaller.class, VISUAL_NAME, "com/zerog/ia/designer/images/actions/SubInstaller.png");
    }

    /** The folder of the uninstaller to run. */
    public String getCommandLineArgs() {
        return commandLineArgs;
    }

    public void setCommandLineArgs(String commandLineArgs) {
        this.commandLineArgs = commandLineArgs;
    }

    public int getUIMode() {
        return uIMode;
    }

    public void setUIMode(int uIMode) {
        this.uIMode = uIMode;
    }

    /** java -jar FOLDER/uninstaller.jar -i MODE; null while no folder is given. */
    public String[] getCommand() {
        if (commandLineArgs == null || commandLineArgs.trim().length() == 0) {
            return null;
        }
        // The field is trimmed before substitution, so spaces around it do not end up in the path.
        File folder = new File(VariableManager.getInstance().substitute(commandLineArgs.trim()));
        // A uIMode outside 0 to 2 falls back to "gui" instead of throwing
        // ArrayIndexOutOfBoundsException; 5, for example, gives "gui".
        String mode = UI_MODES[uIMode >= 0 && uIMode < UI_MODES.length ? uIMode : 0];
        return new String[] { ZeroGJavaLocator.getJavaExecutable(), "-jar", new File(folder, "uninstaller.jar").getPath(), "-i", mode };
    }

    public String getVisualNameSelf() {
        return VISUAL_NAME;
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
}
