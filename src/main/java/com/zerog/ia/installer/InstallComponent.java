package com.zerog.ia.installer;

import com.zerog.registry.UUID;

import unnamed.ComponentDescriptor;

/**
 * A component: a unit of files that is installed, versioned and uninstalled as one. Its unique id
 * and version identify it in the product registry; its key file is the file that shows it is
 * installed. It may check a dependency on a component already installed (checksDependency) and may
 * have something to install itself (hasSomethingToInstall).
 */
public class InstallComponent extends InstallPiece implements ComponentDescriptor {
    private String componentName;
    private String shortName;
    /**
     * Every new instance draws a fresh id; setUniqueId replaces it.
     */
    private UUID uniqueId = UUID.generate();
    /**
     * Versions start at 1.0.0.0.
     */
    private int versionMajor = 1;
    private int versionMinor;
    private int versionRevision;
    private int versionSubRevision;
    private FileAction keyFile;
    private String comment;
    private ComponentDependency dependency = new ComponentDependency();
    private boolean checksDependency;
    /**
     * True by default, so a new component counts as having something to install.
     */
    private boolean hasSomethingToInstall = true;

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getVisualNameSelf() {
        // May be null until setComponentName is called.
        return componentName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(UUID uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getVersionMajor() {
        return versionMajor;
    }

    public void setVersionMajor(int versionMajor) {
        this.versionMajor = versionMajor;
    }

    public int getVersionMinor() {
        return versionMinor;
    }

    public void setVersionMinor(int versionMinor) {
        this.versionMinor = versionMinor;
    }

    public int getVersionRevision() {
        return versionRevision;
    }

    public void setVersionRevision(int versionRevision) {
        this.versionRevision = versionRevision;
    }

    public int getVersionSubRevision() {
        return versionSubRevision;
    }

    public void setVersionSubRevision(int versionSubRevision) {
        this.versionSubRevision = versionSubRevision;
    }

    public FileAction getKeyFile() {
        return keyFile;
    }

    public void setKeyFile(FileAction keyFile) {
        this.keyFile = keyFile;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /** The dependency, which edits reach through this component's installer. */
    public ComponentDependency getDependency() {
        // The installer is set on every call, so the dependency follows this component's current
        // installer. That installer may come from the visual parent. A null dependency is returned
        // as is.
        if (dependency != null) {
            dependency.setInstaller(getInstaller());
        }
        return dependency;
    }

    public void setDependency(ComponentDependency dependency) {
        this.dependency = dependency;
    }

    public boolean getChecksDependency() {
        return checksDependency;
    }

    public void setChecksDependency(boolean checksDependency) {
        this.checksDependency = checksDependency;
    }

    public boolean getHasSomethingToInstall() {
        return hasSomethingToInstall;
    }

    public void setHasSomethingToInstall(boolean hasSomethingToInstall) {
        this.hasSomethingToInstall = hasSomethingToInstall;
    }
}
