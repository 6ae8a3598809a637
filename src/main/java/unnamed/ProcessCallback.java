package unnamed;

import java.io.IOException;

/**
 * Told how a program started through the platform services (Sys.startProcess) ended.
 */
public interface ProcessCallback {
    /**
     * processEnded gets the program's exit code; processFailed gets the I/O failure instead.
     */
    void processEnded(int exitCode);

    void processFailed(IOException failure);
}
