package unnamed;

/**
 * A node of the product registry (product, vendor, feature, component or resource); its data is
 * what the registry stores for it.
 */
public interface RegistryNode {
    Object getData();

    /**
     * Binds the node to the XML element that holds its data.
     */
    void setElement(XmlElement element);
}
