package unnamed;

/**
 * A feature of an installed product: its name, the features below it and the components it
 * installed.
 */
public interface RegistryFeature extends RegistryNode {
    String getName();

    void setName(String name);

    /**
     * Nests a feature below this one, so features form a tree under the product.
     */
    RegistryFeature addFeature(RegistryFeature feature);

    RegistryFeature removeFeature(RegistryFeature feature);

    RegistryComponent addComponent(RegistryComponent component);

    /** The product or feature this feature stands under, or null. */
    RegistryNode getParent();
}
