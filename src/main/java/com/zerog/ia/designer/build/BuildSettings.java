package com.zerog.ia.designer.build;

import java.util.Properties;

/**
 * A project's build settings: which installers a build makes and how, where they go, and when
 * the project was last saved and built. Saved with the project.
 */
public class BuildSettings extends Properties {
    private static final String OUTPUT_LOCATION = "com.zerog.ia.build.output.location";
    private static final String SAVE_DATE = "com.zerog.ia.project.save.date";
    private static final String BUILD_DATE = "com.zerog.ia.project.build.date";

    private boolean getFlag(String key) {
        return Boolean.valueOf(getProperty(key)).booleanValue();
    }

    private void setFlag(String key, boolean value) {
        setProperty(key, String.valueOf(value));
    }

    public void setWantWindows(boolean want) {
        setFlag("com.zerog.ia.build.platform.windows.vm", want);
    }

    public void setWantWindowsNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.windows.novm", want);
    }

    public void setWantUnixNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.unix.novm", want);
    }

    public boolean getWindows9xSupport() {
        return getFlag("com.zerog.ia.build.windows.9x.support");
    }

    public void setWindows9xSupport(boolean support) {
        setFlag("com.zerog.ia.build.windows.9x.support", support);
    }

    public boolean getWindows64Support() {
        return getFlag("com.zerog.ia.build.windows.64.support");
    }

    public void setWindows64Support(boolean support) {
        setFlag("com.zerog.ia.build.windows.64.support", support);
    }

    /** The folder builds go to; null for the default beside the project. */
    public String getBuildOutputLocation() {
        return getProperty(OUTPUT_LOCATION);
    }

    public void setBuildOutputLocation(String location) {
        setProperty(OUTPUT_LOCATION, location);
    }

    public void restoreDefaultBuildOutputLocation() {
        remove(OUTPUT_LOCATION);
    }

    /** When the project was last saved, or null. */
    public String getProjectSaveDate() {
        return getProperty(SAVE_DATE);
    }

    public void setProjectSaveDate(String date) {
        setProperty(SAVE_DATE, date);
    }

    /** When the project was last built, or null. */
    public String getProjectBuildDate() {
        return getProperty(BUILD_DATE);
    }

    /** Whether the build makes a Mac OS X installer (without a VM). */
    public boolean getWantMacOSXNoVM() {
        return getFlag("com.zerog.ia.build.platform.macosx.novm");
    }

    public void setWantMacOSXNoVM(boolean want) {
        setFlag("com.zerog.ia.build.platform.macosx.novm", want);
    }

    /** Whether the build makes the installer for any Unix (without a VM). */
    public boolean getWantUnixNoVM() {
        return getFlag("com.zerog.ia.build.platform.unix.novm");
    }

    /** The name of the named Unix platform, or null. */
    public String getNamedUnixPlatformName() {
        return getProperty("com.zerog.ia.build.platform.named_unix.name");
    }

    public void setNamedUnixPlatformName(String name) {
        setProperty("com.zerog.ia.build.platform.named_unix.name", name);
    }
}
