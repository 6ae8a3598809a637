package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

import java.util.Vector;

/**
 * Makes a launcher: an executable that starts a Java main class with the LAX properties in its
 * property list (LAXPropertyData).
 */
public class MakeExecutable extends FileAction {
    private boolean guiLauncher;
    private String mainClass;
    private Vector propertyList = new Vector();

    public boolean getGuiLauncher() {
        return guiLauncher;
    }

    public void setGuiLauncher(boolean guiLauncher) {
        this.guiLauncher = guiLauncher;
    }

    public String getMainClass() {
        return mainClass;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }
}
