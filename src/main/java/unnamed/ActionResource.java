package unnamed;

import com.zerog.ia.installer.uninstall.PostProcessedDirectory;

/**
 * One resource in the uninstall, as an entry of its type: descriptor is the type (whose service
 * removes it), key the entry's key in it (null: the resource stays).
 */
public class ActionResource {
    public final UninstallActionType descriptor;
    public final ResourceDescriptor resource;
    public String key;

    /**
     * The key is not set here; it stays null, so the resource stays, until a caller assigns it.
     */
    public ActionResource(UninstallActionType descriptor, ResourceDescriptor resource) {
        this.descriptor = descriptor;
        this.resource = resource;
    }

    /** Whether the resource is removed only after the uninstaller has ended. */
    public boolean isDeferred() {
        return descriptor.service instanceof PostProcessedDirectory;
    }

    public String toString() {
        // Reads the resource's path on each call.
        return descriptor.type + " " + resource.getResourcePath();
    }
}
