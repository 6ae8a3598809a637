package unnamed;

import java.util.UUID;

/**
 * Facts about the machine a registration is sent from, and an identifier made of them (the same
 * on the same machine and user account).
 */
public class ZeroGSystemInfo {
    private static String systemId;

    /** Gathers the facts: the system, its architecture, the Java version and the user. */
    public static synchronized void collect() {
        String facts = System.getProperty("os.name") + "|" + System.getProperty("os.version") + "|" + System.getProperty("os.arch")
                + "|" + System.getProperty("java.version") + "|" + System.getProperty("user.name");
        // A name-based UUID: the same facts give the same id. getBytes uses the platform charset,
        // and a missing property becomes "null".
        systemId = UUID.nameUUIDFromBytes(facts.getBytes()).toString();
    }

    /** The identifier made by collect; null before it ran. */
    public static synchronized String getSystemId() {
        return systemId;
    }
}
