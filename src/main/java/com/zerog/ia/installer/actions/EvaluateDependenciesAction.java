package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.ComponentDependency;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.IAStatusLog;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ComponentVersion;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * Checks the dependencies of the install components chosen for install (the versions and key files
 * of the components they need) before anything is installed, so it stands only in the pre-install
 * list. It has nothing to set. A component that checks its dependency needs an installed copy of
 * itself (by its UUID, as the registry RegistryFindAction reads records it) within the version
 * bounds checked and, when asked, with the key file below its location. The dependency's
 * key-file variable gets the matching key file's path ("" when none), and its state variable the
 * dependency-failed message when the dependency fails ("" when it holds); a failed dependency is
 * a warning of the install.
 */
public class EvaluateDependenciesAction extends Action {
    public static final String VISUAL_NAME = "Evaluate Dependencies";

    static {
        ActionRegistry.registerAction(EvaluateDependenciesAction.class, VISUAL_NAME, null);
    }

    public EvaluateDependenciesAction() {
    }

    public IAStatus installSelf() {
        VariableManager variables = VariableManager.getInstance();
        Vector components = chosenComponents();
        IAStatus status = new IAStatus(this, 95);
        for (int i = 0; i < components.size(); i++) {
            InstallComponent component = (InstallComponent) components.elementAt(i);
            ComponentDependency dependency = component.getDependency();
            // A skipped component gets neither of its variables set.
            if (!component.getChecksDependency() || dependency == null || component.getUniqueId() == null) {
                continue;
            }
            String keyFile = null;
            boolean satisfied = false;
            // Each entry is a String[]: [0] the copy's version, [1] its location.
            Vector installed = RegistryFindAction.findInstalledComponents(component.getUniqueId().toString());
            // Stops at the first copy that passes; its key file is the one reported.
            for (int j = 0; j < installed.size() && !satisfied; j++) {
                String[] copy = (String[]) installed.elementAt(j);
                if (dependency.getChecksLowerBound() && RegistryFindAction.compareVersions(copy[0], toString(dependency.getLowerBoundComponentVersion())) < 0
                        || dependency.getChecksUpperBound() && RegistryFindAction.compareVersions(copy[0], toString(dependency.getUpperBoundComponentVersion())) > 0) {
                    continue;
                }
                if (dependency.getMatchesKeyFile() && dependency.getKeyFile() != null && dependency.getKeyFile().trim().length() > 0) {
                    // The key file is taken relative to the copy's location, with variables
                    // substituted.
                    File key = new File(copy[1], variables.substitute(dependency.getKeyFile().trim()));
                    if (!key.exists()) {
                        continue;
                    }
                    keyFile = key.getPath();
                }
                satisfied = true;
            }
            // Set on every run, so a value left by an earlier run is replaced; "" when no key file
            // was asked for, even when the dependency holds.
            setVariable(dependency.getMatchingKeyFileReturnVariable(), keyFile == null ? "" : keyFile);
            String failed = satisfied ? "" : variables.substitute(dependency.getDependencyFailedMessage() == null ? "" : dependency.getDependencyFailedMessage());
            setVariable(dependency.getDependencyFailedMessageVariableName(), failed);
            if (!satisfied) {
                // A warning only: the install goes on.
                status.appendMessage(component.getVisualNameSelf() + ": " + failed, IAStatusLog.WARNING);
            }
        }
        return status;
    }

    /** The components of the features of the install set to install; all components while none is chosen. */
    private Vector chosenComponents() {
        Installer installer = getInstaller();
        Vector components = new Vector();
        if (installer == null) {
            return components;
        }
        if (installer.getSetToInstall() == null) {
            // The installer's own list is returned; the caller only reads it.
            return installer.getComponents() == null ? components : installer.getComponents();
        }
        Vector features = installer.getSetToInstall().getInstallChildrenVector();
        for (int i = 0; features != null && i < features.size(); i++) {
            Vector children = ((InstallPiece) features.elementAt(i)).getInstallChildrenVector();
            for (int j = 0; children != null && j < children.size(); j++) {
                // Only direct children of features count; a component in two features is checked
                // once.
                if (children.elementAt(j) instanceof InstallComponent && !components.contains(children.elementAt(j))) {
                    components.addElement(children.elementAt(j));
                }
            }
        }
        return components;
    }

    private static String toString(ComponentVersion version) {
        return version == null ? "0" : version.getVersionMajor() + "." + version.getVersionMinor() + "."
                + version.getVersionRevision() + "." + version.getVersionSubrevision();
    }

    private static void setVariable(String name, String value) {
        if (name != null && name.trim().length() > 0) {
            VariableManager.getInstance().setVariable(name.trim(), value);
        }
    }

    /**
     * Returning false from both keeps the action out of the install and post-install lists.
     */
    public static boolean canBeInstallAction() {
        return false;
    }

    public static boolean canBePostAction() {
        return false;
    }
}
