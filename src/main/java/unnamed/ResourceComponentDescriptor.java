package unnamed;

import com.zerog.ia.installer.InstallComponent;

/**
 * The component of a resource read back from the registry: the component's id and version, the
 * installer's component when it is known, and the component's key-file resource.
 */
public class ResourceComponentDescriptor implements ComponentDescriptor {
    private final String id;
    private final String version;
    /**
     * Null when the installer's component is not known, so callers check before using it.
     */
    private final InstallComponent component;
    /**
     * The component's key-file resource, read back from the registry like its other resources.
     */
    private final ParsedResource keyResource;

    /**
     * Every field is fixed here, so a descriptor never changes once made.
     */
    public ResourceComponentDescriptor(String id, String version, InstallComponent component, ParsedResource keyResource) {
        this.id = id;
        this.version = version;
        this.component = component;
        this.keyResource = keyResource;
    }

    public String getId() {
        return id;
    }

    public String getVersion() {
        return version;
    }

    public InstallComponent getComponent() {
        return component;
    }

    public ParsedResource getKeyResource() {
        return keyResource;
    }
}
