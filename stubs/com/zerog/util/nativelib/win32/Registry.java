// A stand-in for the Windows native library's registry access, which this machine lacks. On
// Windows it reads the registry through the system's "reg query" command; elsewhere there is no
// registry, and every key it is asked to open or list fails with a Win32Exception.
package com.zerog.util.nativelib.win32;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads keys of the Windows registry. Keys are handles: a top key from parseTopKey, a subkey from
 * openKey.
 */
public class Registry {
    private static final boolean WINDOWS = System.getProperty("os.name", "").startsWith("Windows");
    /** The Windows error for a key that is not there, and for a subkey index past the last one. */
    private static final int ERROR_FILE_NOT_FOUND = 2;
    private static final int ERROR_NO_MORE_ITEMS = 259;
    private static final String[] TOP_KEYS = {"HKEY_CLASSES_ROOT", "HKEY_CURRENT_USER",
        "HKEY_LOCAL_MACHINE", "HKEY_USERS", "HKEY_CURRENT_CONFIG"};

    /** The full names of the keys handed out, by handle; top keys are their own names. */
    private static final Map keys = new HashMap();
    private static int nextHandle = 1;

    /** The handle of a top key such as "HKEY_LOCAL_MACHINE" (0x80000000 and up), or 0 for an unknown name. */
    public static int parseTopKey(String name) {
        for (int i = 0; i < TOP_KEYS.length; i++) {
            if (TOP_KEYS[i].equalsIgnoreCase(name)) {
                return 0x80000000 + i;
            }
        }
        return 0;
    }

    /** Opens the subkey of the key; its handle, or a Win32Exception when it cannot be opened. */
    public static synchronized int openKey(int key, String subKey, int access) throws Win32Exception {
        String name = keyName(key) + "\\" + subKey;
        query(name);
        int handle = nextHandle++;
        keys.put(Integer.valueOf(handle), name);
        return handle;
    }

    /** The name of the key's subkey at the index; a Win32Exception past the last one. */
    public static String enumKey(int key, int index) throws Win32Exception {
        String name = keyName(key);
        List subKeys = new ArrayList();
        // "reg query" lists the key's values and subkeys; a subkey is a line starting with the key's name
        List lines = query(name);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            if (line.regionMatches(true, 0, name + "\\", 0, name.length() + 1)) {
                subKeys.add(line.substring(name.length() + 1));
            }
        }
        if (index < 0 || index >= subKeys.size()) {
            throw new Win32Exception("No more subkeys of " + name, ERROR_NO_MORE_ITEMS);
        }
        return (String) subKeys.get(index);
    }

    private static synchronized String keyName(int key) throws Win32Exception {
        if (key >= 0x80000000 && key < 0x80000000 + TOP_KEYS.length) {
            return TOP_KEYS[key - 0x80000000];
        }
        String name = (String) keys.get(Integer.valueOf(key));
        if (name == null) {
            throw new Win32Exception("Not an open registry key: " + key, 6);
        }
        return name;
    }

    /** The lines "reg query" prints for the key; a Win32Exception when the key is not there. */
    private static List query(String name) throws Win32Exception {
        if (!WINDOWS) {
            throw new Win32Exception("There is no Windows registry on this system: " + name, ERROR_FILE_NOT_FOUND);
        }
        List lines = new ArrayList();
        try {
            Process process = new ProcessBuilder(new String[] {"reg", "query", name}).redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            for (String line; (line = in.readLine()) != null;) {
                lines.add(line.trim());
            }
            if (process.waitFor() != 0) {
                throw new Win32Exception("Registry key not found: " + name, ERROR_FILE_NOT_FOUND);
            }
        } catch (IOException e) {
            throw new Win32Exception("The registry could not be read: " + e.getMessage(), ERROR_FILE_NOT_FOUND);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new Win32Exception("Interrupted while reading the registry", ERROR_FILE_NOT_FOUND);
        }
        return lines;
    }
}
