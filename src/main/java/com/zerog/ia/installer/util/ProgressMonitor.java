package com.zerog.ia.installer.util;

/**
 * How far the installer has got in reading its script while the splash shows (counted in
 * increments), and the identifiers that the build put into the script, which the version dialog
 * shows (empty when the build gave none).
 */
public class ProgressMonitor {
    /**
     * Changed and read under the class lock, so another thread reads a current count.
     */
    private static int scriptIncrements;
    /**
     * Never null, and no method of this class changes them, so they stay empty.
     */
    private static String scriptIdentifier = "";
    private static String buildIdentifier = "";

    /** One more increment of the script is read. */
    public static synchronized void updateScriptIncrement() {
        scriptIncrements++;
    }

    public static synchronized int getScriptIncrements() {
        return scriptIncrements;
    }

    public static String getScriptIdentifier() {
        return scriptIdentifier;
    }

    public static String getBuildIdentifier() {
        return buildIdentifier;
    }
}
