package com.ixdaria.afc;

/**
 * Facts about the operating system this code runs on.
 */
public class SystemInfo {
    /**
     * A missing os.name reads as empty, so both flags are then false.
     */
    private static final String OS_NAME = System.getProperty("os.name", "").toLowerCase();

    public static final boolean IS_WINDOWS = OS_NAME.startsWith("windows");

    public static final boolean IS_NETWARE = OS_NAME.startsWith("netware");
}
