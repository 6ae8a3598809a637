package unnamed;

import java.io.File;

/**
 * Helpers of the installer's start on macOS: the application bundle it runs from, and quoting for
 * the shell scripts it writes.
 */
public class InstallerUtil {
    /**
     * The application bundle (NAME.app) that holds the installer's classes, whose Contents hold
     * the resources the installer authenticates with; null when it does not run from one.
     */
    public static String getAuthAppPath() {
        try {
            String path = new File(InstallerUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
            // The last ".app/" is taken, so in nested bundles the innermost one wins. end + 4
            // keeps ".app": /A/B.app/Contents/Java/x.jar gives /A/B.app.
            int end = path.lastIndexOf(".app" + File.separator);
            return end < 0 ? null : path.substring(0, end + 4);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether the installer runs from an application bundle with its executable (Contents/MacOS). */
    public static boolean hasAuthApp() {
        String app = getAuthAppPath();
        return app != null && new File(app, "Contents/MacOS").isDirectory();
    }

    /** The text as one word of a Bourne shell command: in single quotes. */
    public static String quote(String text) {
        // Each quote becomes '\'' (close, escaped quote, reopen): it's gives 'it'\''s'.
        return "'" + text.replace("'", "'\\''") + "'";
    }
}
