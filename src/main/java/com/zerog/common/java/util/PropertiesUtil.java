package com.zerog.common.java.util;

import java.util.Enumeration;
import java.util.Properties;

/**
 * Helpers for property tables.
 */
public class PropertiesUtil {
    /** Puts every property of from into into, replacing those of the same name. */
    public static void mergeIntoProps(Properties into, Properties from) {
        // propertyNames also yields the defaults of from, and each one lands in into as a plain
        // entry.
        for (Enumeration e = from.propertyNames(); e.hasMoreElements();) {
            String key = (String) e.nextElement();
            into.put(key, from.getProperty(key));
        }
    }
}
