/*
 * Plain EMF XML resource for a URI; adds nothing to the base class.
 */
package unnamed;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

public class MappedXmlResource extends XMLResourceImpl {
  public MappedXmlResource (URI uri) {
    super(uri);
  }
}
