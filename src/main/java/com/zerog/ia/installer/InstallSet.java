package com.zerog.ia.installer;

/**
 * An install set: a choice of features the end user can pick as a whole (its install children),
 * with a short name, a description and the image of its button.
 */
public class InstallSet extends InstallPiece {
    private String installSetName;
    private String shortName;
    private String description;
    /**
     * Together with imageName, the default image is "com/zerog/ia/installer/images/typical.png".
     */
    private String imagePath = "com/zerog/ia/installer/images/";
    private String imageName = "typical.png";

    public String getInstallSetName() {
        return installSetName;
    }

    public void setInstallSetName(String installSetName) {
        this.installSetName = installSetName;
    }

    public String getVisualNameSelf() {
        // May be null until setInstallSetName is called.
        return installSetName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImagePath() {
        // Returns the field as stored, the same value as getRawImagePath.
        return imagePath;
    }

    /** The folder of the image as it is saved, its variables not resolved. */
    public String getRawImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
