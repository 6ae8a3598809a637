package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.ActionRegistry;

/**
 * Looks up an installed component in the installer registry by its UUID (componentUUID), and sets
 * three variables from what it finds: the number of matches (countVariable), their versions
 * (versionsVariable) and their locations (locationsVariable). The search can keep only the
 * highest version, only versions that compare to version as compareMode says, and only the copy
 * at searchLocation.
 */
public class RegistryFindAction extends Action {
    public static final String VISUAL_NAME = "Find Component in Registry";

    /** compareMode values: how a found version must compare to version. */
    public static final int LOWER_THAN = 0;
    public static final int LOWER_OR_EQUAL_TO = 1;
    public static final int EQUAL_TO = 2;
    public static final int HIGHER_OR_EQUAL_TO = 3;
    public static final int HIGHER_THAN = 4;

    static {
        ActionRegistry.registerAction(RegistryFindAction.class, VISUAL_NAME, null);
    }

    private boolean highestVersionOnly;
    private int compareMode = EQUAL_TO;
    private boolean compareVersion;
    private boolean searchLocationOnly;
    private String countVariable;
    private String versionsVariable;
    private String locationsVariable;
    private String componentUUID;
    private String comment;
    private String searchLocation;
    private String version;

    public RegistryFindAction() {
    }

    public boolean getHighestVersionOnly() {
        return highestVersionOnly;
    }

    public void setHighestVersionOnly(boolean highestVersionOnly) {
        this.highestVersionOnly = highestVersionOnly;
    }

    public int getCompareMode() {
        return compareMode;
    }

    public void setCompareMode(int compareMode) {
        this.compareMode = compareMode;
    }

    public boolean getCompareVersion() {
        return compareVersion;
    }

    public void setCompareVersion(boolean compareVersion) {
        this.compareVersion = compareVersion;
    }

    public boolean getSearchLocationOnly() {
        return searchLocationOnly;
    }

    public void setSearchLocationOnly(boolean searchLocationOnly) {
        this.searchLocationOnly = searchLocationOnly;
    }

    public String getCountVariable() {
        return countVariable;
    }

    public void setCountVariable(String countVariable) {
        this.countVariable = countVariable;
    }

    public String getVersionsVariable() {
        return versionsVariable;
    }

    public void setVersionsVariable(String versionsVariable) {
        this.versionsVariable = versionsVariable;
    }

    public String getLocationsVariable() {
        return locationsVariable;
    }

    public void setLocationsVariable(String locationsVariable) {
        this.locationsVariable = locationsVariable;
    }

    public String getComponentUUID() {
        return componentUUID;
    }

    public void setComponentUUID(String componentUUID) {
        this.componentUUID = componentUUID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSearchLocation() {
        return searchLocation;
    }

    public void setSearchLocation(String searchLocation) {
        this.searchLocation = searchLocation;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Whether version is a component version: one to four whole numbers separated by dots (major,
     * minor, revision, subrevision), such as "2" or "1.0.3.12".
     */
    public boolean isVersionValid() {
        return version != null && version.trim().matches("\\d+(\\.\\d+){0,3}");
    }

    /** The action's name, with its comment when it has one. */
    public String getVisualNameSelf() {
        String name = ActionRegistry.getName(getClass());
        return comment != null && comment.trim().length() > 0 ? name + ": " + comment.trim() : name;
    }
}
