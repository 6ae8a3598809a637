/*
 * Creates MappedXmlResource instances whose default load and save options all point at this
 * factory's one XMLMap, so entries added to xmlMap affect every resource it has made.
 */
package unnamed;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLMapImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

public class MappedXmlResourceFactory extends XMLResourceFactoryImpl {
  public XMLResource.XMLMap xmlMap = new XMLMapImpl();
  public Resource createResource(URI uri) {
    Resource resource = new MappedXmlResource(uri);
    ((XMLResource)resource).getDefaultSaveOptions().put(XMLResource.OPTION_XML_MAP,xmlMap);
    ((XMLResource)resource).getDefaultLoadOptions().put(XMLResource.OPTION_XML_MAP,xmlMap);
    return resource;
  }
}
