package unnamed;

/**
 * The program's log, on standard error. Debug lines are written only while debugging is on.
 */
public class DebugLog {
    /**
     * Read once at class load from -Dia.debug=true; later property changes have no effect.
     */
    private static boolean enabled = Boolean.getBoolean("ia.debug");

    public static boolean isEnabled() {
        return enabled;
    }

    public static void debug(String message) {
        if (enabled) {
            System.err.println(message);
        }
    }

    /**
     * Unlike debug, always written.
     */
    public static void log(String message) {
        System.err.println(message);
    }

    public static void warning(String message) {
        System.err.println("Warning: " + message);
    }

    public static void error(String message) {
        System.err.println("Error: " + message);
    }
}
