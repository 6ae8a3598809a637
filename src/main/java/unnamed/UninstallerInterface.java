package unnamed;

/**
 * What the services that remove resources ask the running uninstaller: which paths are to stay
 * (its own files, and those it keeps for later), and where its jar is.
 */
public interface UninstallerInterface {
    boolean isUnremovablePath(String path);

    boolean isPathProtected(String path);

    void addUnremovablePath(String path);

    /**
     * The folder of the uninstaller's jar, where UninstallData looks for the product registry.
     */
    String getUninstallerJarDirectory();
}
