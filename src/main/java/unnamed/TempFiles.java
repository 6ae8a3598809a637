package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The folder for this run's temporary files, made when first asked for and deleted as the program
 * that made it ends.
 */
public class TempFiles {
    private static File tempDirectory;
    /** Whether this run made the folder: else it is the system's own temporary folder. */
    private static boolean made;

    public static synchronized File getTempDirectory() {
        if (tempDirectory == null) {
            try {
                // Made only on the first call; the shutdown hook is added only when the folder was
                // made here.
                tempDirectory = Files.createTempDirectory("ia").toFile();
                made = true;
                Runtime.getRuntime().addShutdownHook(new Thread(TempFiles::delete, "temporary files"));
            } catch (IOException e) {
                // Falls back to the system's folder; made stays false, so delete leaves it alone.
                tempDirectory = new File(System.getProperty("java.io.tmpdir"));
            }
        }
        return tempDirectory;
    }

    /** Deletes the folder this run made, with all in it. */
    public static synchronized void delete() {
        if (made) {
            try (Stream<Path> paths = Files.walk(tempDirectory.toPath())) {
                // Reverse order puts every path after its children, so files go before the folders
                // holding them.
                paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            } catch (IOException e) {
                System.err.println("Unable to delete " + tempDirectory + ": " + e.getMessage());
            }
        }
    }
}
