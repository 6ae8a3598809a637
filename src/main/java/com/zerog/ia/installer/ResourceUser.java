package com.zerog.ia.installer;

/**
 * A piece that uses a file of the project's resources, given by its folder (which may be written
 * with access paths) and name.
 */
public interface ResourceUser {
    /**
     * May be written with access paths, so it is not always a plain file path.
     */
    public String getResourcePath();

    public void setResourcePath(String resourcePath);

    public String getResourceName();

    public void setResourceName(String resourceName);
}
