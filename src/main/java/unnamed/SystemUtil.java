package unnamed;

/**
 * Facts about the machine and the Java VM this program runs on.
 */
public class SystemUtil {
    private static final String OS_NAME = System.getProperty("os.name", "");

    public static final boolean windows = OS_NAME.startsWith("Windows");

    private static final boolean macosx = OS_NAME.startsWith("Mac");

    /** Every other system is taken as a Unix. */
    public static final boolean unix = !windows && !macosx;

    public static final String UNIX = "Unix";

    /** The family of this system: "Windows", "Mac OS X" or UNIX. */
    public static String current() {
        return windows ? "Windows" : macosx ? "Mac OS X" : UNIX;
    }
}
