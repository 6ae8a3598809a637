package unnamed;

import com.zerog.ia.installer.util.ZGPathManager;

import java.io.File;

/**
 * Path text helpers of the designer.
 */
public class PathUtil {
    /**
     * A stored path as the user is shown it: in this system's form, with its access path names
     * (such as $IA_PROJECT_DIR$) replaced by their folders.
     */
    public static String toDisplayPath(String path) {
        ZGPathManager paths = ZGPathManager.getInstance();
        // The stored path is first restored to this system's form, then its access path names are
        // replaced.
        return paths.getSubstitutedFilePath(paths.restorePath(path));
    }

    /** A file's path as the user is shown it: the whole path. */
    public static String toDisplayPath(File file) {
        // Absolute, so a relative file shows against the working directory.
        return file.getAbsolutePath();
    }

    /** The path as a folder path: ending with a separator, which is added when missing. */
    public static String toDirectoryPath(String path) {
        // Either slash counts on any system: "/tmp/" stays, "/tmp" gets File.separator, and ""
        // becomes a lone separator.
        if (path.endsWith("/") || path.endsWith("\\") || path.endsWith(File.separator)) {
            return path;
        }
        return path + File.separator;
    }
}
