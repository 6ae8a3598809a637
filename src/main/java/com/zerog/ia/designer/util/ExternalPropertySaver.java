package com.zerog.ia.designer.util;

import com.zerog.ia.installer.Installer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Keeps a project's external property files (file name to its Properties).
 */
public class ExternalPropertySaver {
    private Hashtable files = new Hashtable();

    /**
     * Takes in the external property files of a merged project: of a file the project has
     * already, the project keeps its own values and gains the keys it lacks.
     */
    public void mergeExternalPropertyFiles(Hashtable mergedFiles, Installer merged) {
        for (Enumeration e = mergedFiles.keys(); e.hasMoreElements();) {
            Object name = e.nextElement();
            Properties own = (Properties) files.get(name);
            // A file new to the project starts empty and so takes every key of theirs.
            if (own == null) {
                own = new Properties();
                files.put(name, own);
            }
            Properties theirs = (Properties) mergedFiles.get(name);
            // keys() and get() see only the table itself, so keys that theirs holds only in its
            // defaults are not taken in.
            for (Enumeration keys = theirs.keys(); keys.hasMoreElements();) {
                Object key = keys.nextElement();
                // When both have the key, the project's own value stays.
                if (!own.containsKey(key)) {
                    own.put(key, theirs.get(key));
                }
            }
        }
    }

    /**
     * The table itself, not a copy; changes through it change what this saver keeps.
     */
    public Hashtable getFiles() {
        return files;
    }
}
