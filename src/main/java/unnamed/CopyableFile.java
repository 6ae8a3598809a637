package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A file that copies itself to another file.
 */
public class CopyableFile extends File {
    public CopyableFile(String path) {
        super(path);
    }

    /** Copies this file's contents over the destination, making the destination's folder when missing. */
    public void copyTo(CopyableFile destination) throws IOException {
        // Made absolute first: a bare name such as "a.txt" has no parent otherwise, and its folder
        // would not be checked.
        File folder = destination.getAbsoluteFile().getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        Files.copy(toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
