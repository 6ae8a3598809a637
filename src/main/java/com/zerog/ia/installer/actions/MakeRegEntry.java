package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

import unnamed.SystemUtil;

/**
 * An entry of the Windows registry. At uninstall it removes a key through the system's reg
 * command; other systems have no registry.
 */
public class MakeRegEntry extends Action {
    /** The operation that removes a key with its values and subkeys. */
    public static final int DELETE_KEY = 5;

    /**
     * Undoes an entry given as "OPERATION KEY" (5 HKEY_LOCAL_MACHINE\SOFTWARE\...); what is left:
     * null when the key is gone, else the entry.
     */
    public String[] uninstall(String entry) {
        // Without a space, space is -1 and the key is the whole entry. The entry is then returned
        // as left.
        int space = entry.indexOf(' ');
        String key = entry.substring(space + 1);
        // reg runs only for a DELETE_KEY entry on Windows, and /f removes the key without asking.
        // An entry with any other operation is returned unchanged.
        boolean removed = space > 0 && entry.substring(0, space).equals(String.valueOf(DELETE_KEY)) && SystemUtil.isWindows
                && SystemUtil.execCommandLine(new String[] { "reg", "delete", key, "/f" }, true, null, false, false);
        return removed ? null : new String[] { entry };
    }
}
