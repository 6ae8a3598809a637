package unnamed;

/**
 * The component a resource belongs to: the installer's component (InstallComponent) at install
 * time, or the component as the registry recorded it (ResourceComponentDescriptor).
 */
public interface ComponentDescriptor {
}
