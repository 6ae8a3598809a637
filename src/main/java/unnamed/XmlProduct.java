package unnamed;

public class XmlProduct extends XmlRegistryNode
  implements RegistryProduct
{
  private RegistryVendor vendor;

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

  public boolean equals(Object other)
  {
    // Matching is left to ProductMatcher and applies to any RegistryProduct, not only XmlProduct.
    return ((other instanceof RegistryProduct)) && ProductMatcher.matches(this, (RegistryProduct)other);
  }

  public void setCopyright(String copyright)
  {
    this.element.setAttribute("copyright", copyright);
  }

  public void setName(String name)
  {
    this.element.text = name;
  }

  public void setInfoUrl(String url)
  {
    this.element.setAttribute("info_url", url);
  }

  public void setSupportUrl(String url)
  {
    this.element.setAttribute("support_url", url);
  }

  public void setVendor(RegistryVendor vendor)
  {
    this.vendor = vendor;
    // The vendor is both kept in a field and attached to the element tree as a child.
    addChild((RegistryNode)vendor);
  }
}
