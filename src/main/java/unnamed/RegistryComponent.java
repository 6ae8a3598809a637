package unnamed;

import com.zerog.registry.UUID;

/**
 * An installed component: its id and version, the folder it went to, and the resources (files,
 * folders, ...) it put on the machine.
 */
public interface RegistryComponent extends RegistryNode {
    UUID getUuid();

    void setUuid(UUID uuid);

    String getVersion();

    void setVersion(String version);

    /**
     * The folder the component was installed to.
     */
    void setLocation(String location);

    /**
     * Use mergeResource instead where a second resource of the same type and location must not
     * arise.
     */
    void addResource(RegistryResource resource);

    /**
     * Adds the resource unless the component already has one of the same type and location,
     * which then takes the new one's settings; the resource the component holds is returned.
     */
    RegistryResource mergeResource(RegistryResource resource);
}
