/*
 * Holds what a component needs of a component already installed: whether a key file must match and
 * which one, a lowest and a highest version, each with a flag saying whether it is checked, a
 * failure message, and the names of two variables. setComponentName derives both variable names
 * from the component's name; their own setters can replace them afterwards. The rest is plain bean
 * state with getters and setters.
 */
package com.zerog.ia.installer;

import com.zerog.ia.installer.util.ComponentVersion;

/**
 * What a component needs of a component already installed: a key file that must match, and a
 * lowest and highest version. The variables that report the check are named after the component.
 */
public class ComponentDependency extends InstallPiece {
    private String componentName;
    /**
     * Both bounds start as fresh ComponentVersion objects, so their getters return non-null until
     * a setter is passed null.
     */
    private ComponentVersion lowerBoundComponentVersion = new ComponentVersion();
    private ComponentVersion upperBoundComponentVersion = new ComponentVersion();
    /**
     * The three flags start false.
     */
    private boolean checksLowerBound;
    private boolean checksUpperBound;
    private boolean matchesKeyFile;
    private String keyFile;
    private String matchingKeyFileReturnVariable;
    private String dependencyFailedMessage;
    private String dependencyFailedMessageVariableName;

    public String getComponentName() {
        return componentName;
    }

    /** Names the dependency, and its two variables after it, for the component it belongs to. */
    public void setComponentName(String componentName) {
        this.componentName = componentName;
        // Upper-cases the name, then turns each character outside A-Z and 0-9 into an underscore.
        // For example, "My App-2" becomes "MY APP-2" and then "MY_APP_2", giving
        // MY_APP_2_KEY_FILE_MATCH and MY_APP_2_DEPENDENCY_STATE. A null name does not throw.
        String key = componentName == null ? "" : componentName.toUpperCase().replaceAll("[^A-Z0-9]", "_");
        matchingKeyFileReturnVariable = key + "_KEY_FILE_MATCH";
        dependencyFailedMessageVariableName = key + "_DEPENDENCY_STATE";
    }

    public ComponentVersion getLowerBoundComponentVersion() {
        return lowerBoundComponentVersion;
    }

    public void setLowerBoundComponentVersion(ComponentVersion lowerBoundComponentVersion) {
        this.lowerBoundComponentVersion = lowerBoundComponentVersion;
    }

    public ComponentVersion getUpperBoundComponentVersion() {
        return upperBoundComponentVersion;
    }

    public void setUpperBoundComponentVersion(ComponentVersion upperBoundComponentVersion) {
        this.upperBoundComponentVersion = upperBoundComponentVersion;
    }

    public boolean getChecksLowerBound() {
        return checksLowerBound;
    }

    public void setChecksLowerBound(boolean checksLowerBound) {
        this.checksLowerBound = checksLowerBound;
    }

    public boolean getChecksUpperBound() {
        return checksUpperBound;
    }

    public void setChecksUpperBound(boolean checksUpperBound) {
        this.checksUpperBound = checksUpperBound;
    }

    public boolean getMatchesKeyFile() {
        return matchesKeyFile;
    }

    public void setMatchesKeyFile(boolean matchesKeyFile) {
        this.matchesKeyFile = matchesKeyFile;
    }

    public String getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(String keyFile) {
        this.keyFile = keyFile;
    }

    public String getMatchingKeyFileReturnVariable() {
        return matchingKeyFileReturnVariable;
    }

    /**
     * A name set here lasts only until the next setComponentName call, which derives it again.
     */
    public void setMatchingKeyFileReturnVariable(String matchingKeyFileReturnVariable) {
        this.matchingKeyFileReturnVariable = matchingKeyFileReturnVariable;
    }

    public String getDependencyFailedMessage() {
        return dependencyFailedMessage;
    }

    public void setDependencyFailedMessage(String dependencyFailedMessage) {
        this.dependencyFailedMessage = dependencyFailedMessage;
    }

    public String getDependencyFailedMessageVariableName() {
        return dependencyFailedMessageVariableName;
    }

    /**
     * As with the key-file variable, a later setComponentName call overwrites this name.
     */
    public void setDependencyFailedMessageVariableName(String dependencyFailedMessageVariableName) {
        this.dependencyFailedMessageVariableName = dependencyFailedMessageVariableName;
    }
}
