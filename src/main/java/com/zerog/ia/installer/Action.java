package com.zerog.ia.installer;

/**
 * A piece that does something when the installer runs.
 */
public class Action extends InstallPiece {
    /**
     * Makes an action of the named class; a name without a package is one of the installer's own
     * actions (com.zerog.ia.installer.actions).
     */
    public static Action createInstance(String className) {
        String name = className.indexOf('.') < 0 ? "com.zerog.ia.installer.actions." + className : className;
        try {
            return (Action) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot create action " + name + ": " + e);
        }
    }

    /*
     * Which lists of the designer an action may stand in; an action class hides these with its
     * own where it differs. canBeDisplayed tells whether the designer offers it at all.
     */
    public static boolean canBeDisplayed() {
        return true;
    }

    public static boolean canBePreAction() {
        return true;
    }

    public static boolean canBeInstallAction() {
        return true;
    }

    public static boolean canBePostAction() {
        return true;
    }

    public static boolean canBePreUninstallAction() {
        return false;
    }

    public static boolean canBePostUninstallAction() {
        return false;
    }

    /** Does this action's work at install time. */
    public void installSelf() {
    }

    /**
     * Does this action's work when the install wizard runs it as a dialog (the wizard passes
     * false); an action without a dialog of its own does its plain work.
     */
    public void installSelf(boolean flag) {
        installSelf();
    }

    /**
     * Whether the wizard waits, with its please-wait panel, while this action's process runs;
     * actions that start processes say so.
     */
    public boolean getWaitForProcess() {
        return false;
    }
}
