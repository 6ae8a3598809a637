package com.zerog.ia.installer;

/**
 * A feature: a named group of the pieces that are installed together.
 */
public class InstallBundle extends InstallPiece {
    private String bundleName;

    public String getBundleName() {
        return bundleName;
    }

    public void setBundleName(String bundleName) {
        this.bundleName = bundleName;
    }

    public String getVisualNameSelf() {
        return bundleName;
    }
}
