/*
 * Holds the four numeric parts of a component version as int fields that are read and written one
 * at a time.
 */
package com.zerog.ia.installer.util;

/** A component version: major.minor.revision.subrevision. */
public class ComponentVersion {
    private int versionMajor;
    private int versionMinor;
    private int versionRevision;
    private int versionSubrevision;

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

    public int getVersionSubrevision() {
        return versionSubrevision;
    }

    public void setVersionSubrevision(int versionSubrevision) {
        this.versionSubrevision = versionSubrevision;
    }
}
