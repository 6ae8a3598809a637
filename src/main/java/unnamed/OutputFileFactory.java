package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Opens the files the installer writes, making their folders first.
 */
public class OutputFileFactory {
    private static final OutputFileFactory instance = new OutputFileFactory();

    public static OutputFileFactory getInstance() {
        return instance;
    }

    public OutputStream open(String path) throws IOException {
        File file = new File(path);
        // A bare file name has no parent folder to make.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // Always replaces an existing file; the caller owns and must close the stream.
        return new FileOutputStream(file);
    }

    /** The file at path, to be written through OutputFile.write. */
    public OutputFile createFile(String path) {
        return new OutputFile(path);
    }
}
