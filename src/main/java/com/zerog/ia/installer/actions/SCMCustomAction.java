package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.util.MergeServices;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.context.FileActionResource;
import com.zerog.ia.installer.si.RuntimeDriver;
import com.zerog.ia.installer.si.SCMPackageSAXReader;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.VariablePropertyDataIP;
import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.InstallerPaths;
import unnamed.RuntimeAccessSettings;
import unnamed.RuntimeDriverFactory;
import unnamed.SystemUtil;
import unnamed.ZeroGResourceLoader;

/**
 * An action that hands a Solution Installation package (a .zip) to the Solution Installation
 * runtime. The package is chosen as a sub-installer's is: bundled at build time, or found at
 * install time. The input variables (type 0) are the package's variables, passed with their
 * values; the features, a list separated by commas or spaces, are passed as arguments. The
 * project's runtime access type (Installer.runtimeAccessType) says how the runtime is reached;
 * each subclass says what it asks of it (invokeDriver).
 */
public abstract class SCMCustomAction extends Subinstaller {
    private String features = "";
    /** The bundled package, once copied out of the installer. */
    private transient File extractedPackage;

    /**
     * The properties saved with the action, in this order; features is the one this class adds to
     * the sub-installer's list.
     */
    public static String[] getSerializableProperties() {
        return new String[] {
            "resourcePath", "resourceName", "outboundVariables",
            "usesInstallTimeSubInstaller", "installTimeSubInstallerPath",
            "sourceSize", "features"
        };
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    /** The package as the project names it: its install-time path, else the bundled file's name. */
    public String getPackageName() {
        return getUsesInstallTimeSubInstaller() ? getInstallTimeSubInstallerPath() : getResourceName();
    }

    /**
     * The package file's absolute path: the install-time path with its variables substituted;
     * else the bundled package, copied out of the running installer, or, where the installer does
     * not hold it (the designer), the file the project names. "" when no package is named.
     */
    public String getPackagePath() {
        if (getUsesInstallTimeSubInstaller()) {
            String path = VariableManager.getInstance().substitute(getInstallTimeSubInstallerPath());
            // A blank or null path gives "" rather than new File("") resolving to the working
            // folder.
            return path == null || path.trim().length() == 0 ? "" : new File(path).getAbsolutePath();
        }
        if (getResourceName() == null || getResourceName().trim().length() == 0) {
            return "";
        }
        // The copy held inside the installer is used first. The project's own path is reached only
        // when the loader has no such resource, as in the designer.
        File bundled = extractPackage();
        if (bundled != null) {
            return bundled.getAbsolutePath();
        }
        return new File(ZGPathManager.getInstance().getSubstitutedFilePath(getResourcePath()), getResourceName()).getAbsolutePath();
    }

    /** The bundled package copied into the temporary folder; null when the installer holds none. */
    private synchronized File extractPackage() {
        // A later call in the same run gets the same copy, unless that file has been deleted
        // since. The method is synchronized so two threads cannot copy at once.
        if (extractedPackage != null && extractedPackage.isFile()) {
            return extractedPackage;
        }
        FileActionResource resource = ZeroGResourceLoader.getInstance().getResource(SystemUtil.joinPath(getResourcePath(), getResourceName()));
        if (resource == null) {
            return null;
        }
        // REPLACE_EXISTING overwrites a file of the same name already in the temporary folder.
        File copy = new File(InstallerPaths.getTempDirectory(), getResourceName());
        try (InputStream in = resource.getInputStream()) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            System.err.println("Unable to copy the Solution Installation package " + getResourceName() + ": " + e);
            // A failed copy is reported and gives null, so getPackagePath falls back to the
            // project's path.
            return null;
        }
        extractedPackage = copy;
        return copy;
    }

    /**
     * A Solution Installation package declares its variables in its descriptor, not in an
     * advertise.properties: those of the chosen package are added to the variables passed to it.
     */
    public void loadAdvertisedVariables2() {
        if (!resourceExists()) {
            return;
        }
        // The descriptor is read from the bundled package's path in the project.
        File packageFile = new File(ZGPathManager.getInstance().getSubstitutedFilePath(getResourcePath()), getResourceName());
        Vector fresh = new Vector();
        Vector declared = new SCMPackageSAXReader(packageFile).acquireVariablesOnRootUI(true);
        for (int i = 0; i < declared.size(); i++) {
            fresh.addElement(new SubInstallerVariableAtom((VariablePropertyDataIP) declared.elementAt(i)));
        }
        // fresh holds only what the package declares now; MergeServices brings it together with
        // the variables already listed.
        MergeServices.mergeAdvertisedVariables(getOutboundVariables(), fresh);
    }

    /** Gives the package's variable name the value, as a panel or console asking for it sets it. */
    public void setVariableValue(String name, String value) {
        Vector variables = getOutboundVariables();
        for (int i = 0; i < variables.size(); i++) {
            SubInstallerVariableAtom atom = (SubInstallerVariableAtom) variables.elementAt(i);
            // Only input variables (type 0) match. An unknown name is appended once, so setting
            // the same name again updates it and never adds a duplicate.
            if (atom.getType() == 0 && name.equals(atom.getName())) {
                atom.setValue(value);
                return;
            }
        }
        variables.addElement(new SubInstallerVariableAtom(name, value, 0, null, 1, false));
    }

    /** The input variables' names with their values substituted. */
    public Hashtable getVariableValues() {
        Hashtable values = new Hashtable();
        for (Enumeration e = getOutboundVariables().elements(); e.hasMoreElements();) {
            SubInstallerVariableAtom atom = (SubInstallerVariableAtom) e.nextElement();
            if (atom.getType() == 0 && atom.getName() != null) {
                // A null value, or a substitution giving null, is passed as "", and nameless atoms
                // are skipped, since a Hashtable takes no null key or value.
                String value = VariableManager.getInstance().substitute(atom.getValue() == null ? "" : atom.getValue());
                values.put(atom.getName(), value == null ? "" : value);
            }
        }
        return values;
    }

    /** The features, one argument each. */
    public String[] getFeatureArguments() {
        // Variables are substituted before the split, so one variable may hold several features.
        // Commas, spaces and tabs all separate, and runs of them give no empty entry: "a, b  c"
        // gives {"a", "b", "c"}, and "" gives an empty array.
        StringTokenizer tokens = new StringTokenizer(features == null ? "" : VariableManager.getInstance().substitute(features), ", \t");
        String[] arguments = new String[tokens.countTokens()];
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = tokens.nextToken();
        }
        return arguments;
    }

    /**
     * Hands the package to the runtime in the install folder: status 95 on SUCCESS, 98 on a
     * WARNING, 97 when the package is missing, the runtime fails or cannot be reached.
     */
    public IAStatus installSelf() {
        try {
            String packagePath = getPackagePath();
            // A missing package is reported before the runtime is reached at all.
            if (packagePath.length() == 0 || !new File(packagePath).isFile()) {
                return new IAStatus(this, "Solution Installation package not found: " + getPackageName(), IAStatusLog.NONFATAL_ERROR);
            }
            // This is set on every run before the driver is made, so the driver follows this
            // project's access type. It is null when the action has no installer.
            RuntimeAccessSettings.setAccessType(getInstaller() == null ? null : getInstaller().getRuntimeAccessType());
            RuntimeDriver driver = new RuntimeDriverFactory().createDriver();
            String result = invokeDriver(driver, packagePath, getFeatureArguments(), getVariableValues(),
                    VariableManager.getInstance().substitute("$USER_INSTALL_DIR$"));
            if (result == null) {
                return new IAStatus(this, "The Solution Installation runtime gave no answer for " + getPackageName(), IAStatusLog.NONFATAL_ERROR);
            }
            // Only the start of the answer is matched, so "SUCCESS" may carry detail after it; the
            // whole answer is kept as a message at level 94.
            if (result.startsWith("SUCCESS")) {
                IAStatus status = new IAStatus(this, 95);
                status.appendMessage(getVisualNameSelf() + ": " + result, 94);
                return status;
            }
            // Any other answer, an empty one included, is a failure (97) unless it starts with
            // WARNING.
            return new IAStatus(this, getVisualNameSelf() + ": " + result, result.startsWith("WARNING") ? 98 : 97);
        } catch (Throwable t) {
            t.printStackTrace();
            return new IAStatus(this, t.toString(), IAStatusLog.NONFATAL_ERROR);
        }
    }

    /** Asks the runtime to do this action's work on the package; gives the runtime's answer. */
    public abstract String invokeDriver(RuntimeDriver runtimeDriver, String fileName, String[] arguments, Hashtable hashtable, String curFolder);
}
