package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the native file-access library: it locks a file with the system's own tool where
 * there is one (chflags uchg / nouchg on macOS), elsewhere by taking away (or giving back) its
 * write permission.
 */
public class NativeFileAccess {
    private static final NativeFileAccess instance = new NativeFileAccess();

    public static NativeFileAccess getInstance() {
        return instance;
    }

    public void setFileLocked(String path, boolean locked) throws IOException {
        if (SystemUtil.isMacOSX) {
            Process chflags = new ProcessBuilder("/usr/bin/chflags", locked ? "uchg" : "nouchg", path).inheritIO().start();
            try {
                if (chflags.waitFor() != 0) {
                    throw new IOException("chflags failed for " + path);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while locking " + path);
            }
        } else if (!new File(path).setWritable(!locked)) {
            throw new IOException("Cannot " + (locked ? "lock " : "unlock ") + path);
        }
    }
}
