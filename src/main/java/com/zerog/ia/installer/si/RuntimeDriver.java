package com.zerog.ia.installer.si;

import java.util.Hashtable;

/**
 * The way the installer reaches the Solution Installation runtime: install, uninstall or verify
 * the package in file, with the arguments (the features asked for) and the package's variables,
 * in the folder curFolder. Each gives the runtime's outcome: "SUCCESS", or a text that starts
 * with "WARNING" or "FAILED" and tells why; null when the runtime could not be reached.
 */
public interface RuntimeDriver {
    /**
     * A null result means the runtime was not reached, which is not the same as a FAILED text;
     * check for null before reading the text.
     */
    public String install(String file, String[] args, Hashtable vars, String curFolder);

    public String uninstall(String file, String[] args, Hashtable vars, String curFolder);

    public String verify(String file, String[] args, Hashtable vars, String curFolder);
}
