package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.util.LAXPropertyData;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Properties;
import java.util.Vector;

import unnamed.RuntimeInfo;

/**
 * Makes a launcher: an executable that starts a Java main class with the LAX properties in its
 * property list (LAXPropertyData). At install time the properties (variables substituted) are
 * written beside the launcher as NAME.lax, and the launcher itself is a script that runs the Java
 * VM that runs the installer with them: lax.nl.java.option.additional, the class path
 * (lax.class.path, else the installed product's classpath), the main class (lax.main.class, else
 * mainClass) and lax.command.line.args, followed by the launcher's own arguments. On Windows the
 * script is NAME.bat (a graphical launcher uses javaw); elsewhere it is NAME, made executable.
 */
public class MakeExecutable extends FileAction {
    private boolean guiLauncher;
    private String mainClass;
    private Vector propertyList = new Vector();

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    public IAStatus installSelf() {
        VariableManager variables = VariableManager.getInstance();
        Properties lax = new Properties();
        // Properties without a name or a value are skipped. A later property with the same name
        // replaces an earlier one.
        for (int i = 0; propertyList != null && i < propertyList.size(); i++) {
            LAXPropertyData property = (LAXPropertyData) propertyList.elementAt(i);
            if (property.getPropertyName() != null && property.getPropertyValue() != null) {
                lax.setProperty(property.getPropertyName(), variables.substitute(property.getPropertyValue()));
            }
        }
        File launcher = getDestinationFile();
        boolean windows = RuntimeInfo.getPlatform() == RuntimeInfo.WINDOWS;
        if (windows) {
            // "Setup.EXE" becomes "Setup.bat", because the suffix check ignores case. Any other
            // name just gets ".bat" added: "setup" becomes "setup.bat".
            String name = launcher.getName().toLowerCase().endsWith(".exe") ? launcher.getName().substring(0, launcher.getName().length() - 4) : launcher.getName();
            launcher = new File(launcher.getParentFile(), name + ".bat");
        }
        String main = lax.getProperty("lax.main.class", "").trim();
        String classpath = lax.getProperty("lax.class.path", "").trim();
        // The absolute path of the installer's own Java runtime is written into the script, so the
        // launcher depends on that runtime staying where it is.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + (windows && guiLauncher ? "javaw" : "java");
        // Only the Java path and the class path are quoted, so only they may hold spaces. The
        // shell splits the main class and the arguments at spaces. Empty options leave extra
        // spaces, which the shell ignores.
        String command = "\"" + java + "\" " + lax.getProperty("lax.nl.java.option.additional", "").trim() + " -cp \""
                + (classpath.length() > 0 ? classpath : getInstalledClasspath()) + "\" "
                + (main.length() > 0 ? main : variables.substitute(mainClass)) + " " + lax.getProperty("lax.command.line.args", "").trim();
        try {
            launcher.getParentFile().mkdirs();
            // The settings file is named from the destination, not the launcher: a destination
            // app.exe on Windows gives app.bat beside app.exe.lax.
            try (OutputStream out = new FileOutputStream(getDestinationFile().getPath() + ".lax")) {
                lax.store(out, "launcher settings of " + launcher.getName());
            }
            try (Writer out = new FileWriter(launcher)) {
                // %* and "$@" pass the launcher's own arguments on. exec lets the Java process
                // take the shell's place.
                out.write(windows ? "@echo off\r\n" + command + " %*\r\n" : "#!/bin/sh\nexec " + command + " \"$@\"\n");
            }
            // The script is made executable for all users, not only the owner. A .bat file needs
            // no such bit.
            if (!windows && !launcher.setExecutable(true, false)) {
                return new IAStatus(this, launcher + ": cannot be made executable", IAStatusLog.NONFATAL_ERROR);
            }
            return new IAStatus(this, 95);
        } catch (IOException e) {
            return new IAStatus(this, launcher + ": " + e.getMessage(), IAStatusLog.NONFATAL_ERROR);
        }
    }

    /** The installed product's classpath: where its entries are installed, separated as this system does. */
    private String getInstalledClasspath() {
        StringBuffer classpath = new StringBuffer();
        // Without an installer the classpath is empty.
        Vector entries = getInstaller() == null ? null : getInstaller().getClasspath();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            Object entry = entries.elementAt(i);
            String path = entry instanceof FileAction ? ((FileAction) entry).getDestinationFile().getPath()
                    : VariableManager.getInstance().substitute(String.valueOf(entry));
            // Entries are joined with ";" on Windows and ":" elsewhere, as in
            // "/opt/p/a.jar:/opt/p/lib".
            classpath.append(i > 0 ? File.pathSeparator : "").append(path);
        }
        return classpath.toString();
    }
}
