package com.zerog.ia.installer.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The designer's access paths: names such as $IA_HOME$ or $IA_PROJECT_DIR$ that stand for
 * folders in the paths a project stores, so that a project can move between machines.
 */
public class ZGPathManager {
    private static ZGPathManager instance;
    /**
     * Access path name, with its dollar signs, to its folder. As a Hashtable, neither may be null.
     */
    private Hashtable accessPaths = new Hashtable();

    public static synchronized ZGPathManager getInstance() {
        if (instance == null) {
            instance = new ZGPathManager();
        }
        return instance;
    }

    /** Registers $IA_HOME$, the folder of the designer (the ia.home property, else the working folder). */
    public void initialize() {
        // ia.home is used when it is set. user.dir is the folder the JVM started in.
        addAccessPath("$IA_HOME$", System.getProperty("ia.home", System.getProperty("user.dir")));
    }

    public void addAccessPath(String name, String path) {
        accessPaths.put(name, path);
    }

    public void removeAccessPath(String name) {
        accessPaths.remove(name);
    }

    /** The path with each access path name in it replaced by its folder. */
    public String getSubstitutedFilePath(String path) {
        if (path == null) {
            return null;
        }
        for (Enumeration e = accessPaths.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            // Every occurrence of the name is replaced, as plain text rather than as a pattern.
            path = path.replace(name, (String) accessPaths.get(name));
        }
        return path;
    }

    /**
     * A stored path in this system's form: its separators made this system's; its access path
     * names stay.
     */
    public String restorePath(String path) {
        if (path == null) {
            return null;
        }
        // Both separators are mapped, so a path saved on Windows or on Unix reads on either. On
        // Windows, "$IA_HOME$/lib\a.jar" becomes "$IA_HOME$\lib\a.jar".
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * The path with its start written as the access path of the longest folder that holds it;
     * unchanged when no access path holds it.
     */
    public String createPathBasedOnAccessPath(String path) {
        String best = null;
        for (Enumeration e = accessPaths.keys(); e.hasMoreElements();) {
            String name = (String) e.nextElement();
            String folder = (String) accessPaths.get(name);
            // path must not be null. The separator test keeps folder /a/b from matching /a/bc. The
            // longest folder wins, so with /a and /a/b both registered, /a/b/x is written against
            // /a/b.
            if ((path.equals(folder) || path.startsWith(folder + File.separator))
                    && (best == null || folder.length() > ((String) accessPaths.get(best)).length())) {
                best = name;
            }
        }
        // The folder's length is cut from the front and the name put in its place. With /work/p
        // registered as $IA_PROJECT_DIR$, /work/p/a.txt (folder 7 chars) gives
        // $IA_PROJECT_DIR$/a.txt.
        return best == null ? path : best + path.substring(((String) accessPaths.get(best)).length());
    }
}
