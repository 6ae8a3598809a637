/*
 * A feature node stored as an XmlElement inside the registry tree. Its name is the element text,
 * and child features and components are attached as child elements. Equality rests on the feature
 * id and on an equal parent node. getParent rebuilds a parent wrapper from the parent element's
 * tag on each call.
 */
package unnamed;

public class XmlFeature extends XmlRegistryNode
  implements RegistryFeature
{
  public int hashCode()
  {
    return getData().hashCode();
  }

  public boolean equals(Object other)
  {
    if (this == other)
      return true;
    if ((other instanceof XmlFeature))
    {
      XmlFeature feature = (XmlFeature)other;
      // Two features with the same id are equal only when their parents are both null or compare
      // equal.
      return (parentsEqual(feature)) && (getId().equals(feature.getId()));
    }
    return false;
  }

  private boolean parentsEqual(XmlFeature feature)
  {
    RegistryNode parent = getParent();
    RegistryNode otherParent = feature.getParent();
    return (parent == otherParent) || ((parent != null) && (parent.equals(otherParent)));
  }

  public String getName()
  {
    return this.element.text;
  }

  public void setName(String name)
  {
    this.element.text = name;
  }

  public RegistryComponent addComponent(RegistryComponent component)
  {
    addChild((RegistryNode)component);
    return component;
  }

  public RegistryFeature addFeature(RegistryFeature feature)
  {
    addChild((RegistryNode)feature);
    return feature;
  }

  public RegistryFeature removeFeature(RegistryFeature feature)
  {
    removeChild((RegistryNode)feature);
    return feature;
  }

  /**
   * A parent tag other than product, feature or component yields null. Each call builds a fresh
   * wrapper through the registry factory, so comparisons go through equals.
   */
  public RegistryNode getParent()
  {
    XmlElement parentElement = this.element.parent;
    RegistryNode parent = null;
    if (parentElement != null)
      if (parentElement.tagName.equals("product"))
        parent = this.registry.createProduct();
      else if (parentElement.tagName.equals("feature"))
        parent = this.registry.createFeature();
      else if (parentElement.tagName.equals("component"))
        parent = this.registry.createComponent();
    if (parent != null)
      parent.setElement(parentElement);
    return parent;
  }
}
