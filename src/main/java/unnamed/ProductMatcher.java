package unnamed;

/**
 * Tells whether two registry products are the same product: the same id and the same version.
 */
public class ProductMatcher {
    public static boolean matches(RegistryProduct a, RegistryProduct b) {
        // A null uuid on a never matches, even another null; two null versions match each other.
        return a.getUuid() != null && a.getUuid().equals(b.getUuid())
                && (a.getVersion() == null ? b.getVersion() == null : a.getVersion().equals(b.getVersion()));
    }
}
