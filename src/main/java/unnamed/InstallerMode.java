package unnamed;

/**
 * How the installer runs; see RuntimeInfo.
 */
public class InstallerMode extends RuntimeInfo {
}
