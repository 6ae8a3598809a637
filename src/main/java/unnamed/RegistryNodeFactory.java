package unnamed;

/**
 * Makes the nodes of a product registry; a node joins the registry when it is added to it.
 */
public interface RegistryNodeFactory {
    RegistryProduct createProduct();

    /**
     * A vendor reaches its product through RegistryProduct.setVendor.
     */
    RegistryVendor createVendor();

    RegistryFeature createFeature();

    RegistryComponent createComponent();

    RegistryResource createResource();
}
