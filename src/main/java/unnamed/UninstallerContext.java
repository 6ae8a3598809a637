package unnamed;

/**
 * Where the running uninstaller is found by the parts it drives: it registers itself when it is
 * configured.
 */
public class UninstallerContext {
    private static UninstallerInterface uninstaller;

    public static synchronized void register(UninstallerInterface running) {
        // A later registration replaces the earlier one; only one uninstaller is known at a time.
        uninstaller = running;
    }

    /** The running uninstaller, or null outside an uninstall. */
    public static synchronized UninstallerInterface get() {
        return uninstaller;
    }

    /** Whether the running uninstaller keeps the path (false outside an uninstall). */
    public static boolean isUnremovable(String path) {
        // Read once, so a register in between can't change it between the test and the call.
        UninstallerInterface running = get();
        return running != null && running.isUnremovablePath(path);
    }
}
