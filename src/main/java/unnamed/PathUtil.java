package unnamed;

import java.io.File;

/**
 * Path text helpers of the designer.
 */
public class PathUtil {
    /** The path as a folder path: ending with a separator, which is added when missing. */
    public static String toDirectoryPath(String path) {
        if (path.endsWith("/") || path.endsWith("\\") || path.endsWith(File.separator)) {
            return path;
        }
        return path + File.separator;
    }
}
