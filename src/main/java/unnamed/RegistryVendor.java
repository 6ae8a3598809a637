package unnamed;

/**
 * The vendor of an installed product.
 */
public interface RegistryVendor extends RegistryNode {
}
