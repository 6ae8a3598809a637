package unnamed;

import java.io.File;

/**
 * The attributes of a file on disk.
 */
public class FileAttributes {
    private File file;

    public FileAttributes(String path) {
        this.file = new File(path);
    }

    /** Whether the file exists and cannot be written. */
    public boolean isReadOnly() {
        // A missing file is never read-only.
        return file.exists() && !file.canWrite();
    }
}
