package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Uninstaller;
import com.zerog.ia.installer.util.VariableManager;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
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

    /**
     * Writes each selected module under its name: the variables, Java properties and environment
     * variables as sorted NAME=VALUE lines, the install sets, features, components and uninstall
     * categories by name; to the console, and to the output file (variables substituted in its
     * path), as asked.
     */
    public IAStatus installSelf() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; selectedModules != null && i < selectedModules.size(); i++) {
            String module = (String) selectedModules.elementAt(i);
            text.append("===== ").append(module).append(" =====").append(System.lineSeparator());
            appendModule(text, module);
            text.append(System.lineSeparator());
        }
        if (printingToConsole) {
            System.out.print(text);
            System.out.flush();
        }
        if (printingToFile && outputPath != null && outputPath.trim().length() > 0) {
            String path = VariableManager.getInstance().substitute(outputPath.trim());
            try (Writer out = new FileWriter(path)) {
                out.write(text.toString());
            } catch (IOException e) {
                return new IAStatus(this, path + ": " + e.getMessage(), IAStatusLog.WARNING);
            }
        }
        return new IAStatus(this, 95);
    }

    private void appendModule(StringBuffer text, String module) {
        Map lines = new TreeMap();
        Installer installer = getInstaller();
        if (module.equals("Installer Variables")) {
            VariableManager variables = VariableManager.getInstance();
            for (Enumeration e = variables.getVariableNames(); e.hasMoreElements();) {
                String name = (String) e.nextElement();
                lines.put("$" + name + "$", variables.getVariable(name));
            }
        } else if (module.equals("Java Properties")) {
            lines.putAll(System.getProperties());
        } else if (module.equals("Environment Variables")) {
            lines.putAll(System.getenv());
        } else if (module.equals("Uninstall Categories")) {
            Vector categories = Uninstaller.getInstance().getCategories();
            for (int i = 0; i < categories.size(); i++) {
                text.append(categories.elementAt(i)).append(System.lineSeparator());
            }
        } else if (installer != null) {
            Vector pieces = module.equals("Install Sets") ? installer.getInstallSets()
                    : module.equals("Features") ? installer.getInstallBundlesVector()
                    : module.equals("Components") ? installer.getComponents() : null;
            for (int i = 0; pieces != null && i < pieces.size(); i++) {
                text.append(((InstallPiece) pieces.elementAt(i)).getVisualNameSelf()).append(System.lineSeparator());
            }
        }
        for (Iterator i = lines.entrySet().iterator(); i.hasNext();) {
            Map.Entry line = (Map.Entry) i.next();
            text.append(line.getKey()).append("=").append(line.getValue()).append(System.lineSeparator());
        }
    }

    public static boolean canBePreUninstallAction() {
        return true;
    }

    public static boolean canBePostUninstallAction() {
        return true;
    }
}
