/*
 * Reads the registry once, at construction, and gathers the matching products and, through their
 * features and sub-features, the distinct ids of their components. getResourceDescriptors then
 * parses the registry file once per gathered component id, and complete removes the products and
 * the components that no remaining product holds before writing the file back. The gathered
 * products and component ids are the state these two calls share. If the registry cannot be read,
 * both lists stay empty: getResourceDescriptors gives an empty Vector and complete throws.
 */
package unnamed;

import com.zerog.registry.UUID;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * What the uninstall removes: the resources that the product registry beside the uninstaller's
 * jar (.com.zerog.registry.xml) recorded for the product's components, the last installed first.
 * With no product id, every product of the registry is removed. At the end (complete) the
 * registry is written back without the product and its components.
 */
public class UninstallData {
    public static final String REGISTRY_FILE_NAME = ".com.zerog.registry.xml";

    private final UUID productId;
    private final String userInstallDir;
    private final File registryFile;
    private XmlRegistry registry;
    private final Vector products = new Vector();
    private final Vector componentIds = new Vector();

    public UninstallData(UUID productId, String userInstallDir) {
        this.productId = productId;
        this.userInstallDir = userInstallDir;
        UninstallerInterface uninstaller = UninstallerContext.get();
        // With no uninstaller in context the parent is null, so the file name is taken alone,
        // relative to the working directory.
        this.registryFile = new File(uninstaller == null ? null : uninstaller.getUninstallerJarDirectory(), REGISTRY_FILE_NAME);
        try {
            registry = new XmlRegistry(XmlUtil.read(registryFile));
        } catch (IOException e) {
            ErrorLog.error("Unable to read the product registry " + registryFile + ": " + e.getMessage());
            // Leaves registry null and both lists empty; complete checks for this.
            return;
        }
        Enumeration found = productId == null ? registry.getProducts() : registry.getProductsById(productId);
        // The null check lets a lookup that returns no enumeration count as no products.
        while (found != null && found.hasMoreElements()) {
            RegistryProduct product = (RegistryProduct) found.nextElement();
            products.addElement(product);
            addComponentIds(registry.getProductFeatures(product));
        }
    }

    /**
     * Walks every feature and, recursively, its sub-features; the contains check keeps each id
     * once, in the order first met, even when several features or products share a component.
     */
    private void addComponentIds(Enumeration features) {
        while (features.hasMoreElements()) {
            RegistryFeature feature = (RegistryFeature) features.nextElement();
            for (Enumeration components = registry.getFeatureComponents(feature); components.hasMoreElements();) {
                String id = ((XmlComponent) components.nextElement()).getId();
                if (!componentIds.contains(id)) {
                    componentIds.addElement(id);
                }
            }
            addComponentIds(registry.getSubFeatures(feature));
        }
    }

    public String getUserInstallDir() {
        return userInstallDir;
    }

    /** The resources (ResourceDescriptor) of the product's components, the last recorded first. */
    public Vector getResourceDescriptors() {
        // Inserting each resource at index 0 reverses the order: if component A gives r1 and r2
        // and component B gives r3, the result is r3, r2, r1.
        Vector resources = new Vector();
        for (int i = 0; i < componentIds.size(); i++) {
            RegistryResourceParser parser = new RegistryResourceParser();
            parser.componentId = (String) componentIds.elementAt(i);
            parser.registryPath = registryFile.getPath();
            parser.parse();
            for (int j = 0; j < parser.matchingResources.size(); j++) {
                resources.insertElementAt(parser.matchingResources.elementAt(j), 0);
            }
        }
        return resources;
    }

    /** Whether the whole product is removed; this uninstaller offers no choice of features. */
    public boolean isFullUninstall() {
        return true;
    }

    /**
     * Writes the registry back without the products removed and without their components that
     * no other product holds.
     */
    public void complete() throws UninstallException {
        // The registry is null only when the constructor could not read it.
        if (registry == null) {
            throw new UninstallException("Unable to read the product registry " + registryFile);
        }
        // Products go first, so isHeldByAProduct below sees only the products that remain.
        for (int i = 0; i < products.size(); i++) {
            registry.removeProduct((RegistryProduct) products.elementAt(i));
        }
        XmlElement root = (XmlElement) registry.getRegistryData();
        XmlElement componentsElement = XmlSearch.findElement(root, "components");
        Enumeration components = componentsElement == null ? null : componentsElement.getChildren();
        while (components != null && components.hasMoreElements()) {
            XmlElement component = (XmlElement) components.nextElement();
            String id = component.getAttribute("id");
            // Only components of the removed products are candidates; one still listed under a
            // remaining product stays in the registry.
            if (componentIds.contains(id) && !isHeldByAProduct(root, id)) {
                componentsElement.removeChildElement(component);
            }
        }
        try {
            XmlUtil.write(root, registryFile);
        } catch (IOException e) {
            throw new UninstallException("Unable to write the product registry " + registryFile + ": " + e.getMessage());
        }
    }

    private static boolean isHeldByAProduct(XmlElement root, String componentId) {
        Vector products = XmlSearch.findElements(XmlSearch.findElement(root, "products"), "product");
        for (int i = 0; products != null && i < products.size(); i++) {
            // Searching by id alone can match other kinds of elements, so a match counts only when
            // it is a component element.
            Vector held = XmlSearch.findElementsByAttribute((XmlElement) products.elementAt(i), "id", componentId);
            for (int j = 0; held != null && j < held.size(); j++) {
                if (((XmlElement) held.elementAt(j)).isNamed("component")) {
                    return true;
                }
            }
        }
        return false;
    }
}
