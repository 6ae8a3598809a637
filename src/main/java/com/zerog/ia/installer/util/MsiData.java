package com.zerog.ia.installer.util;

/**
 * The project's MSI export settings from the Build screen: whether an MSI project is built, and
 * whether an existing MSI project (updateLocation) is updated or a new one (newLocation) is used.
 */
public class MsiData {
    /**
     * All start off or null. When update is true, updateLocation applies; when it is false,
     * newLocation does.
     */
    private boolean buildMsi;
    private boolean update;
    private String updateLocation;
    private String newLocation;

    public boolean getBuildMsi() {
        return buildMsi;
    }

    public void setBuildMsi(boolean buildMsi) {
        this.buildMsi = buildMsi;
    }

    public boolean getUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUpdateLocation() {
        return updateLocation;
    }

    public void setUpdateLocation(String updateLocation) {
        this.updateLocation = updateLocation;
    }

    public String getNewLocation() {
        return newLocation;
    }

    public void setNewLocation(String newLocation) {
        this.newLocation = newLocation;
    }
}
