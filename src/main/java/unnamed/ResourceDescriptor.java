package unnamed;

/**
 * One resource the uninstaller is to handle, as the product registry recorded it: its name, its
 * type ("file", "directory", ...), where it is, the arguments its uninstall needs, the component
 * it belongs to, and whether it is to be removed.
 */
public interface ResourceDescriptor {
    String getResourceName();

    String getResourceType();

    /**
     * The path the registry recorded for the resource.
     */
    String getResourcePath();

    /** The arguments, or null when there are none. */
    String getResourceArguments();

    ComponentDescriptor getResourceComponent();

    /**
     * False means the uninstaller leaves this resource in place.
     */
    boolean isResourceUninstallable();
}
