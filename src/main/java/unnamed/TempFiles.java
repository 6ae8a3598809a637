package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The folder for this run's temporary files, made when first asked for.
 */
public class TempFiles {
    private static File tempDirectory;

    public static synchronized File getTempDirectory() {
        if (tempDirectory == null) {
            try {
                tempDirectory = Files.createTempDirectory("ia").toFile();
            } catch (IOException e) {
                tempDirectory = new File(System.getProperty("java.io.tmpdir"));
            }
        }
        return tempDirectory;
    }
}
