package com.zerog.ia.installer;

/**
 * A product or merge module that a project takes in.
 */
public class Project extends InstallPiece {
    private String name;
    private String projectLocation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The project's file, which may be written with access paths. */
    public String getProjectLocation() {
        return projectLocation;
    }

    public void setProjectLocation(String projectLocation) {
        this.projectLocation = projectLocation;
    }
}
