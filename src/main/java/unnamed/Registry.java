package unnamed;

import com.zerog.registry.UUID;

import java.util.Enumeration;

/**
 * The product registry: the products installed, their features and components, and the resources
 * each component put on the machine.
 */
public interface Registry {
    RegistryProduct addProduct(RegistryProduct product);

    RegistryProduct removeProduct(RegistryProduct product);

    RegistryFeature addFeatureToProduct(RegistryFeature feature, RegistryProduct product);

    RegistryFeature addFeatureToFeature(RegistryFeature feature, RegistryFeature parentFeature);

    RegistryComponent addComponentToFeature(RegistryComponent component, RegistryFeature feature);

    /**
     * The resource returned is the one the registry keeps for the component.
     */
    RegistryResource addResourceToComponent(RegistryResource resource, RegistryComponent component, boolean alwaysAdd);

    Enumeration getProducts();

    /**
     * Several products can share one id, so this yields every match, possibly none.
     */
    Enumeration getProductsById(UUID uuid);

    Enumeration getProductFeatures(RegistryProduct product);

    Enumeration getSubFeatures(RegistryFeature parentFeature);

    Enumeration getFeatureComponents(RegistryFeature feature);

    Enumeration getComponentResources(RegistryComponent component);

    /**
     * Looks the name up within the given product only.
     */
    RegistryFeature getFeatureByName(String name, RegistryProduct product);

    /**
     * Components of every product and feature together, not those of one feature.
     */
    Enumeration getAllComponents();

    /** What the registry stores, to be written to its file. */
    Object getRegistryData();
}
