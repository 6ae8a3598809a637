package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file the installer writes (see OutputFileFactory): at path, replaced or, when set to append,
 * added to; its folders are made first.
 */
public class OutputFile {
    public final String path;
    private boolean append;

    public OutputFile(String path) {
        this.path = path;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    /** Writes everything the stream gives into the file, and closes the stream. */
    public void write(InputStream in) throws IOException {
        File file = new File(path);
        // A bare file name has no parent; it is then written in the working directory.
        if (file.getParentFile() != null) {
            // A mkdirs failure is not checked; opening the file then reports it.
            file.getParentFile().mkdirs();
        }
        // Both streams close even on failure; with append false an existing file is emptied first.
        try (InputStream source = in; OutputStream out = new FileOutputStream(file, append)) {
            source.transferTo(out);
        }
    }
}
