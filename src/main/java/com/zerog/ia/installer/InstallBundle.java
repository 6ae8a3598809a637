package com.zerog.ia.installer;

/**
 * A feature: a named group of the pieces that are installed together, with a short name and a
 * description for the end user.
 */
public class InstallBundle extends InstallPiece {
    private String bundleName;
    private String shortName;
    private String description;

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getVisualNameSelf() {
        // May be null until setBundleName is called.
        return bundleName;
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
}
