/*
 * Wraps a component registry node with its id and reads the node's location attribute from the
 * XmlElement behind it.
 */
package unnamed;

public class ComponentReference
{
  private XmlComponent componentElement;
  public String componentId;

  public ComponentReference(String componentId, XmlComponent componentElement)
  {
    this.componentId = componentId;
    this.componentElement = componentElement;
  }

  public String getLocation()
  {
    return ((XmlElement)this.componentElement.getData()).getAttribute("location");
  }
}
