package unnamed;

/**
 * Vendor node: a vendor element below a product.
 */
public class XmlVendor extends XmlRegistryNode implements RegistryVendor {
}
