package com.zerog.ia.installer.util.magicfolders;

import com.zerog.ia.installer.util.VariableManager;

import java.util.Hashtable;

/**
 * A folder of the end user's machine that is known by a variable, such as the install folder
 * $USER_INSTALL_DIR$; its path is that variable's value at install time.
 */
public class MagicFolder {
    private static Hashtable folders = new Hashtable();

    static {
        register(new InstallDirMF());
        register(new ShortcutsMF());
    }

    private int id;
    private String variableName;

    protected MagicFolder(int id, String variableName) {
        this.id = id;
        this.variableName = variableName;
    }

    private static void register(MagicFolder folder) {
        folders.put(new Integer(folder.getId()), folder);
    }

    /** The magic folder with this id, or null for an id that names none. */
    public static MagicFolder get(int id) {
        return (MagicFolder) folders.get(new Integer(id));
    }

    public int getId() {
        return id;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getPath() {
        return VariableManager.getInstance().getVariable(variableName);
    }

    public String toString() {
        return getPath();
    }
}
