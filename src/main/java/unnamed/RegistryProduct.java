package unnamed;

import com.zerog.registry.UUID;

/**
 * An installed product in the product registry: its id and version, its descriptive texts, and its
 * features.
 */
public interface RegistryProduct extends RegistryNode {
    UUID getUuid();

    void setUuid(UUID uuid);

    String getVersion();

    void setVersion(String version);

    RegistryFeature addFeature(RegistryFeature feature);

    RegistryFeature removeFeature(RegistryFeature feature);

    void setCopyright(String copyright);

    void setName(String name);

    void setInfoUrl(String url);

    void setSupportUrl(String url);

    /**
     * The vendor is a node of its own, made by the node factory, unlike the product's other
     * descriptive texts, which are strings.
     */
    void setVendor(RegistryVendor vendor);
}
