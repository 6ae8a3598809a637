package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.util.VariableManager;

import java.util.Hashtable;

/**
 * A folder of the end user's machine that is known by a variable, such as the install folder
 * $USER_INSTALL_DIR$; its path is that variable's value at install time. On Windows it may stand
 * for another magic folder plus a path below it (the win32 settings).
 */
public class MagicFolder {
    /**
     * Id, as an Integer, to its folder. The synchronized methods guard additions made by get.
     */
    private static Hashtable folders = new Hashtable();

    static {
        // folders is declared above this block, so it exists when these register; moved below,
        // register would throw NullPointerException. Registering here lets ids 155 and 158 map to
        // these classes rather than to made folders.
        register(new InstallDirMF());
        register(new ShortcutsMF());
    }

    private int id;
    private String variableName;
    private MagicFolder win32MagicFolder;
    private String win32MagicFolderPath;

    protected MagicFolder(int id, String variableName) {
        this.id = id;
        this.variableName = variableName;
    }

    private static void register(MagicFolder folder) {
        folders.put(new Integer(folder.getId()), folder);
    }

    /**
     * The magic folder with this id. A folder the designer knows only by its id is made on first
     * use, with a variable named after the id.
     */
    public static synchronized MagicFolder get(int id) {
        MagicFolder folder = (MagicFolder) folders.get(new Integer(id));
        if (folder == null) {
            // For example, get(42) with nothing registered makes a folder reading MAGIC_FOLDER_42,
            // and later calls return that same object.
            folder = new MagicFolder(id, "MAGIC_FOLDER_" + id);
            register(folder);
        }
        return folder;
    }

    /**
     * Sets up the folders' paths for a running installer or uninstaller (initialize): on Windows a
     * folder whose variable is not set and that stands for another magic folder plus a path gets
     * that folder's path joined with the path. An installer, when given, first hands over its
     * Windows settings.
     */
    public static synchronized void setInitializePaths(Object installer, boolean initialize) {
        // Nothing is set up when initialize is false.
        if (!initialize) {
            return;
        }
        // The installer's Windows settings must be in place before the loop reads
        // getWin32MagicFolder.
        if (installer instanceof com.zerog.ia.installer.Installer) {
            ((com.zerog.ia.installer.Installer) installer).applyMagicFolders();
        }
        for (java.util.Enumeration e = folders.elements(); e.hasMoreElements();) {
            MagicFolder folder = (MagicFolder) e.nextElement();
            MagicFolder base = folder.getWin32MagicFolder();
            // A variable that is already set is kept. Only Windows folders based on another folder
            // whose path is set get one here.
            if (unnamed.SystemUtil.isWindows && folder.getPath() == null && base != null && base.getPath() != null) {
                String below = folder.getWin32MagicFolderPath();
                VariableManager.getInstance().setVariable(folder.getVariableName(),
                        below == null ? base.getPath() : new java.io.File(base.getPath(), below).getPath());
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getVariableName() {
        return variableName;
    }

    public MagicFolder getWin32MagicFolder() {
        return win32MagicFolder;
    }

    public void setWin32MagicFolder(MagicFolder win32MagicFolder) {
        this.win32MagicFolder = win32MagicFolder;
    }

    public String getWin32MagicFolderPath() {
        return win32MagicFolderPath;
    }

    public void setWin32MagicFolderPath(String win32MagicFolderPath) {
        this.win32MagicFolderPath = win32MagicFolderPath;
    }

    public String getPath() {
        // Null until the variable is set. The value is read anew on each call.
        return VariableManager.getInstance().getVariable(variableName);
    }

    public String toString() {
        // Null when the variable is not set.
        return getPath();
    }
}
