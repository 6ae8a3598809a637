/*
 * Holds one resource read from the registry XML by RegistryResourceParser and exposes it as a
 * ResourceDescriptor. The parser fills the public fields directly, and the getters map them to
 * descriptor values.
 */
package unnamed;

import com.zerog.ia.installer.InstallComponent;

public class ParsedResource
  implements ResourceDescriptor
{
  public String type;
  public String location;
  public String keyFile;
  public String uninstall;
  public String arguments;
  public String name;
  public InstallComponent component;
  public String componentId;
  public String componentVersion;
  /**
   * The resource marked keyfile="true" in the same component, shared by all its resources.
   */
  public ParsedResource keyResource;

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Resource");
    // Labels are followed by their value with no separator, e.g. a name of lib prints as "
    // namelib".
    buffer.append("     name").append(this.name).append("\n");
    buffer.append("     type").append(this.type).append("\n");
    buffer.append("     location").append(this.location).append("\n");
    buffer.append("     keyFile").append(this.keyFile).append("\n");
    buffer.append("     uninstall").append(this.uninstall).append("\n");
    buffer.append("     cdata").append(this.arguments);
    return buffer.toString();
  }

  public String getResourceName()
  {
    return this.name;
  }

  public String getResourceType() {
    return this.type;
  }

  public String getResourcePath() {
    return this.location;
  }

  public String getResourceArguments() {
    String args = this.arguments;
    // An empty text body, which the parser stores when a resource element has no text, is reported
    // as null.
    if ("".equals(args)) {
      return null;
    }
    return args;
  }

  public ComponentDescriptor getResourceComponent() {
    // Builds a new descriptor on each call from the component id, version, component and key
    // resource.
    return new ResourceComponentDescriptor(this.componentId, this.componentVersion, this.component, this.keyResource);
  }

  public boolean isResourceUninstallable() {
    return parseBoolean(this.uninstall);
  }

  /**
   * Matching ignores case, so "TRUE" gives true; any other text throws, and a null value fails in
   * toLowerCase.
   */
  private boolean parseBoolean(String value) {
    if (value.toLowerCase().equals("true")) {
      return true;
    }
    if (value.toLowerCase().equals("false")) {
      return false;
    }
    throw new UnsupportedOperationException("boolean string something other than true or false");
  }
}
