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

    /** Does this action's work at install time. */
    public void installSelf() {
    }
}
