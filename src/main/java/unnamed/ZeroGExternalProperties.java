package unnamed;

import java.util.Hashtable;

/**
 * The external property files (file name to Properties) read with the last project loaded; this
 * program reads none, so there are none.
 */
public class ZeroGExternalProperties {
    private static final Hashtable all = new Hashtable();

    public static Hashtable getAll() {
        // Callers get a copy; adding or removing entries leaves the shared table unchanged.
        return (Hashtable) all.clone();
    }
}
