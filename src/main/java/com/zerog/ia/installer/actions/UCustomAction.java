package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * Runs the author's own code while the product is uninstalled: the class customClassName, a
 * CustomCodeAction, found in the archive (.jar or .zip) at archivePath on the build machine; its
 * uninstall(UninstallerProxy) method is called.
 */
public class UCustomAction extends Action {
    public static final String VISUAL_NAME = "Execute Custom Code (Uninstall)";

    static {
        ActionRegistry.registerAction(UCustomAction.class, VISUAL_NAME, null);
    }

    private String customClassName;
    private String archivePath;

    public UCustomAction() {
    }

    public String getCustomClassName() {
        return customClassName;
    }

    public void setCustomClassName(String customClassName) {
        this.customClassName = customClassName;
    }

    public String getArchivePath() {
        return archivePath;
    }

    public void setArchivePath(String archivePath) {
        this.archivePath = archivePath;
    }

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

    /** The action's name, with the class it runs when one is named. */
    public String getVisualNameSelf() {
        String name = ActionRegistry.getName(getClass());
        return customClassName != null && customClassName.trim().length() > 0 ? name + ": " + customClassName : name;
    }
}
