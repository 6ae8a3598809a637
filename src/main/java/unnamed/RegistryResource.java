package unnamed;

/**
 * One thing a component put on the machine: its type ("file", "directory", "customcode", ...),
 * name and location, whether it is the component's key file, whether the uninstaller removes it,
 * and the arguments its uninstall needs.
 */
public interface RegistryResource extends RegistryNode {
    String getType();

    /**
     * Type and location together identify a resource within its component, as mergeResource
     * matches them.
     */
    void setType(String type);

    void setName(String name);

    String getLocation();

    void setLocation(String location);

    void setKeyFile(boolean keyFile);

    void setUninstallable(boolean uninstallable);

    void setArguments(String arguments);
}
