/*
 * Does the one-time setup for using designer classes outside the full designer. It turns on
 * JavaBeans design time, initializes the path manager, and on Windows loads the native iawin32
 * library from under the ia.home system property. The static flag makes any later call do nothing.
 */
package com.zerog.ia.api.designer;

import com.zerog.ia.installer.util.ZGPathManager;

import java.beans.Beans;
import java.io.File;

import unnamed.PlatformFlags;

public class DesignMode {
    private static boolean initialized = false;

    public static void init() {
        if (!initialized) {
            Beans.setDesignTime(true);
            ZGPathManager.getInstance().initialize();
            if (PlatformFlags.isWindows) {
                String str = "resource/nativetools/windows/iawin32.dll";
                String property = System.getProperty("ia.home");
                // If ia.home is unset or is not a directory, the problem is only printed to stderr
                // and initialization still completes without the library.
                if (property == null || !new File(property).isDirectory()) {
                    System.err.println(new StringBuffer().append("InstallAnywhere home directory not defined or not found: ").append(property).toString());
                    System.err.println(new StringBuffer().append("Unable to load: ").append(str).toString());
                } else {
                    // For example, ia.home of C:\IA loads
                    // C:\IA\resource\nativetools\windows\iawin32.dll, with the slashes turned into
                    // the platform separator.
                    System.load(new StringBuffer().append(property).append(File.separator).append(str.replace('/', File.separatorChar)).toString());
                }
            }
            System.out.println("DesignMode initialized.");
            initialized = true;
        }
    }
}
