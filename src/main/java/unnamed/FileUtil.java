package unnamed;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * File helpers of the designer.
 */
public class FileUtil {
    /** The file:// URL of the file. */
    public static URL toURL(File file) throws MalformedURLException {
        // toURI escapes characters such as spaces, and a folder that exists gets a trailing slash.
        return file.toURI().toURL();
    }

    /** The file's full path, for messages. */
    public static String getPath(File file) {
        // The path is made absolute but not canonical, so links and ".." parts stay.
        return file.getAbsolutePath();
    }
}
