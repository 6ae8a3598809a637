package unnamed;

import java.util.Properties;

/**
 * How the running installer or uninstaller runs: which of the two it is, the mode of its user
 * interface (AWT or Swing window, console, silent), the platform, and the settings it was started
 * with. The launcher sets them before the wizard starts.
 */
public class RuntimeInfo {
    /**
     * The user interface modes and the platform codes below share the values 1 to 3, so the two
     * must be kept apart.
     */
    public static final int SILENT = 0;
    public static final int AWT = 1;
    public static final int SWING = 2;
    public static final int CONSOLE = 3;

    public static final int WINDOWS = 1;
    public static final int MAC_OS_X = 2;
    public static final int UNIX = 3;

    private static boolean uninstaller;
    /**
     * Swing until the launcher sets another mode.
     */
    private static int uiMode = SWING;
    /**
     * One shared Properties that getProperties hands out itself, so callers change it in place.
     */
    private static final Properties properties = new Properties();

    public static boolean isUninstaller() {
        return uninstaller;
    }

    public static void setUninstaller(boolean isUninstaller) {
        uninstaller = isUninstaller;
    }

    /** The user interface mode: AWT, SWING, CONSOLE or SILENT. */
    public static int getUIMode() {
        return uiMode;
    }

    public static void setUIMode(int mode) {
        uiMode = mode;
    }

    /** Whether the user interface is a window (AWT or Swing). */
    public static boolean isGraphical() {
        return uiMode == AWT || uiMode == SWING;
    }

    /** The platform this runs on: WINDOWS, MAC_OS_X or UNIX. */
    public static int getPlatform() {
        // Windows is tested first; anything neither Windows nor Mac OS X counts as UNIX.
        return SystemUtil.isWindows ? WINDOWS : SystemUtil.isMacOSX ? MAC_OS_X : UNIX;
    }

    /** The settings the installer was started with (empty when it got none). */
    public static Properties getProperties() {
        return properties;
    }
}
