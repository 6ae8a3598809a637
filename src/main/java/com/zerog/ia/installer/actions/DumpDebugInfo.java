package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import java.util.Arrays;
import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * Writes the chosen parts of the installer's state (its modules) to the console, to a file, or
 * both, to help find faults.
 */
public class DumpDebugInfo extends Action {
    public static final String DISPLAY_NAME = "Output Debug Information";

    static {
        ActionRegistry.registerAction(DumpDebugInfo.class, DISPLAY_NAME, null);
    }

    /** What an installer can dump: its variables, the Java and system settings, and its pieces. */
    private static final String[] INSTALL_MODULES = { "Installer Variables", "Java Properties",
        "Environment Variables", "Install Sets", "Features", "Components" };
    /** What an uninstaller can dump: the same settings, and the categories it can remove. */
    private static final String[] UNINSTALL_MODULES = { "Installer Variables", "Java Properties",
        "Environment Variables", "Uninstall Categories" };

    private Vector selectedModules = new Vector(Arrays.asList("Installer Variables"));
    private boolean printingToConsole = true;
    private boolean printingToFile = false;
    private String outputPath = "";

    public DumpDebugInfo() {
    }

    /** The modules an action in an install list can dump. */
    public Vector getInstallModules() {
        return new Vector(Arrays.asList(INSTALL_MODULES));
    }

    /** The modules an action in an uninstall list can dump. */
    public Vector getUninstallModules() {
        return new Vector(Arrays.asList(UNINSTALL_MODULES));
    }

    /** The names of the modules to dump. */
    public Vector getSelectedModules() {
        return selectedModules;
    }

    public void setSelectedModules(Vector selectedModules) {
        this.selectedModules = selectedModules;
    }

    public boolean getPrintingToConsole() {
        return printingToConsole;
    }

    public void setPrintingToConsole(boolean printingToConsole) {
        this.printingToConsole = printingToConsole;
    }

    public boolean getPrintingToFile() {
        return printingToFile;
    }

    public void setPrintingToFile(boolean printingToFile) {
        this.printingToFile = printingToFile;
    }

    /** The file written while printingToFile is on. */
    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
