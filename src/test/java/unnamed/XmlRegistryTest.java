/*
 * Checks that a resource added to a component survives a round trip through the registry file. The
 * registry is built in memory and written into a temporary folder, and a resource parser reading
 * that file by component id must find the resource with its arguments unchanged. Reading the file
 * into a new registry must also find the feature by name under its product.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.zerog.registry.UUID;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlRegistryTest {
    @TempDir
    Path tmp;

    @Test
    void aResourceWrittenToTheRegistryFileIsReadBackForItsComponentAsItWasRecorded() throws Exception {
        XmlRegistry registry = new XmlRegistry();
        RegistryProduct product = registry.addProduct(registry.createProduct());
        RegistryFeature feature = registry.createFeature();
        feature.setName("Application");
        registry.addFeatureToProduct(feature, product);
        XmlComponent component = (XmlComponent) registry.createComponent();
        UUID id = UUID.generate();
        component.setUuid(id);
        // The component's element is put under the registry's components element by hand, so the
        // written file holds it where the parser can find it by id.
        XmlSearch.findElement((XmlElement) registry.getRegistryData(), "components").addChildElement((XmlElement) component.getData());
        RegistryResource resource = registry.createResource();
        resource.setType("customcode");
        resource.setLocation("x.Step");
        resource.setArguments("C:\\Program\\u0020Files\\X 12 a&b");
        registry.addResourceToComponent(resource, component, false);
        File file = tmp.resolve(".com.zerog.registry.xml").toFile();
        XmlUtil.write((XmlElement) registry.getRegistryData(), file);

        RegistryResourceParser parser = new RegistryResourceParser();
        // The parser is set up through fields, with the component id as text and the file path;
        // parse then fills matchingResources.
        parser.componentId = id.toString();
        parser.registryPath = file.getPath();
        parser.parse();
        assertEquals(1, parser.matchingResources.size());
        ParsedResource read = (ParsedResource) parser.matchingResources.elementAt(0);
        assertEquals("C:\\Program\\u0020Files\\X 12 a&b", read.getResourceArguments());
        assertFalse(read.isResourceUninstallable());
        assertNotNull(new XmlRegistry(XmlUtil.read(file)).getFeatureByName("Application", product));
    }
}
