package unnamed;

/**
 * Temporary files; see TempFiles.
 */
public class ZeroGTempFiles extends TempFiles {
}
