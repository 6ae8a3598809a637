package unnamed;

/**
 * Temporary files; see TempFiles.
 */
public class InstallerPaths extends TempFiles {
}
