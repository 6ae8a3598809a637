package com.zerog.ia.designer.build;

import java.util.Properties;

/**
 * A project's build settings: which installers a build makes and how. Saved with the project.
 */
public class BuildSettings extends Properties {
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
}
