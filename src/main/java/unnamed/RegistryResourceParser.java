/*
 * Reads the registry XML file named .com.zerog.registry.xml from the directory holding
 * registryPath as a SAX stream. It collects every resource of the component whose id equals
 * componentId, inside the components section, as ParsedResource objects in matchingResources.
 * Callers set registryPath and componentId before calling parse. The flags inComponents,
 * inMatchingComponent and inResource track the current position. Text inside a resource element
 * gathers in pendingText and becomes that resource's arguments when the element closes.
 */
package unnamed;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class RegistryResourceParser
  implements ContentHandler
{
  public Vector matchingResources = new Vector();
  private ParsedResource keyResource = null;
  private String pendingText = "";
  private boolean inResource = false;
  public boolean inComponents = false;
  public boolean inMatchingComponent = false;
  public String componentId;
  private ParsedResource currentResource = null;
  public String registryPath;
  public String componentLocation;
  public String componentVersion;

  public void parse()
  {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    factory.setNamespaceAware(false);
    try {
      XMLReader reader = factory.newSAXParser().getXMLReader();
      // External general and parameter entities are switched off, so the reader fetches no outside
      // content.
      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      reader.setContentHandler(this);

      // the registry file lies next to the given path
      File registryFile = new File(this.registryPath);
      // A registryPath with no parent makes getParent return null, so the File constructor throws
      // NullPointerException; the catch prints it and matchingResources stays empty.
      File directory = new File(registryFile.getParent());
      reader.parse(new File(directory, ".com.zerog.registry.xml").getAbsolutePath());
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    // Runs after a failure too, listing whatever was collected before the parse stopped.
    printMatchingResources();
  }

  private void printMatchingResources() {
    Enumeration resources = this.matchingResources.elements();
    while (resources.hasMoreElements()) {
      System.err.println("matching resource:" + 
        resources.nextElement());
    }
  }
  public void setDocumentLocator(Locator locator) {
  }

  public void startDocument() throws SAXException {
  }

  public void endDocument() throws SAXException {
  }

  public void startPrefixMapping(String prefix, String uri) throws SAXException {
  }

  public void endPrefixMapping(String prefix) throws SAXException {
  }

  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    System.err.println("start Element: " + qName);
    if (qName.equals("components")) {
      System.err.println("beginning of components section");
      this.inComponents = true;
    }
    if ((this.inComponents) && (qName.equals("component"))) {
      // Every component inside components needs an id attribute, since id.equals is called on it
      // directly.
      String id = attributes.getValue("id");
      if (id.equals(this.componentId)) {
        this.inMatchingComponent = true;
        System.err.println("===== matching component section begin");
        // Location and version come from the matching component and are copied into each resource
        // added after this point.
        this.componentLocation = attributes.getValue("location");
        this.componentVersion = attributes.getValue("version");
      }
    }
    if ((this.inMatchingComponent) && (qName.equals("resource"))) {
      addResource(attributes);
      this.inResource = true;
    }
  }

  private void addResource(Attributes attributes) {
    ParsedResource resource = new ParsedResource();
    this.currentResource = resource;
    resource.type = attributes.getValue("type");
    resource.keyFile = attributes.getValue("keyfile");
    resource.location = attributes.getValue("location");
    resource.uninstall = attributes.getValue("uninstall");
    resource.name = attributes.getValue("name");
    resource.componentId = this.componentId;
    resource.componentVersion = this.componentVersion;

    this.matchingResources.addElement(resource);
    // When a resource is marked keyfile="true", every resource collected so far, including itself,
    // is pointed at it, and later ones pick it up below. For resources A, B (key) and C, all three
    // end up referring to B.
    if ("true".equals(attributes.getValue("keyfile"))) {
      this.keyResource = resource;
      Enumeration resources = this.matchingResources.elements();
      while (resources.hasMoreElements()) {
        ParsedResource earlier = (ParsedResource)resources.nextElement();
        earlier.keyResource = this.keyResource;
      }
    }
    if (this.keyResource != null)
      resource.keyResource = this.keyResource;
  }

  public void endElement(String uri, String localName, String qName) throws SAXException {
    System.err.println("end Element: " + qName);
    if (qName.equals("components")) {
      System.err.println("end of component section");
      this.inComponents = false;
    }
    if ((this.inComponents) && (qName.equals("component"))) {
      // Cleared at the end of any component inside components, matching or not, so resources of
      // later components are skipped.
      this.inMatchingComponent = false;
      System.err.println("===== matching component section=false");
    }
    if ((this.inMatchingComponent) && (qName.equals("resource")) && (this.inResource) && 
      (this.matchingResources.size() >= 1)) {
      ((ParsedResource)this.matchingResources.elementAt(this.matchingResources.size() - 1)).arguments = this.pendingText;
      this.pendingText = "";
      this.inResource = false;
    }
  }

  /**
   * The text is kept as it is, so "a b-1" stays "a b-1".
   */
  public void characters(char[] chars, int start, int length) throws SAXException {
    if (this.inResource) {
      // SAX may deliver one text run in several calls, so the pieces are appended rather than
      // replaced.
      this.pendingText += new String(chars, start, length);
    }
  }

  public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
  }

  public void processingInstruction(String target, String data) throws SAXException {
  }

  public void skippedEntity(String name) throws SAXException {
  }
}
