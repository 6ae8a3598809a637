/*
 * Keeps the installation registry as an XmlElement tree with a root registry element holding a
 * products section and a components section. The create methods act as the node factory: each
 * makes a wrapper bound to this registry around a fresh element. The query methods build new
 * wrappers around existing elements on every call, so the wrappers are views and any change
 * through them edits the shared tree. Methods that change a product or feature stamp last_modified
 * on it. getRegistryData stamps the root and hands the tree out.
 */
package unnamed;

import com.zerog.registry.UUID;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

public class XmlRegistry implements Registry, RegistryNodeFactory
{
  private XmlElement registryElement = null;
  private XmlElement productsElement = null;
  private XmlElement componentsElement = null;
  private Vector storedProducts = new Vector();
  private Vector storedComponents = new Vector();
  /**
   * When true, the add and remove methods that check it log their arguments to standard error.
   */
  private boolean debug = false;

  public void setDebug(boolean debug)
  {
    this.debug = debug;
  }

  /**
   * A fresh registry stamps its install date and holds an empty products and components section.
   */
  public XmlRegistry()
  {
    this.registryElement = new XmlElement("registry");
    this.registryElement.setAttribute("install_date", XmlUtil.formatDate(Calendar.getInstance()));
    this.registryElement.setAttribute("version", "1.1");
    this.productsElement = new XmlElement("products");
    this.componentsElement = new XmlElement("components");
    this.registryElement.addChildElement(this.productsElement);
    this.registryElement.addChildElement(this.componentsElement);
  }

  public XmlRegistry(XmlElement data)
  {
    this.registryElement = data.getRoot();
    // A loaded tree is marked version 1.1 whatever it held before.
    this.registryElement.setAttribute("version", "1.1");
    this.productsElement = XmlSearch.findElement(data, "products");
    this.componentsElement = XmlSearch.findElement(data, "components");
  }

  public RegistryProduct addProduct(RegistryProduct product)
  {
    if (this.debug)
      System.err.println("REGISTRY: ADDING PRODUCT: " + product);
    // A null result means the products section had no children, so the product is simply appended.
    Enumeration sameId = getProductsById(product.getUuid());
    RegistryProduct existing;
    if (sameId != null)
    {
      while (sameId.hasMoreElements())
      {
        existing = (RegistryProduct)sameId.nextElement();
        // an already registered product with the same version is reused
        if (existing.getVersion().equals(product.getVersion()))
          return existing;
      }
      // An id already present with a different version is added as a further product. With id X at
      // 1.0 registered, adding X 2.0 appends it, while adding X 1.0 returns the stored product and
      // adds nothing.
      this.productsElement.addChildElement((XmlElement)product.getData());
    }
    else
    {
      this.productsElement.addChildElement((XmlElement)product.getData());
    }
    return product;
  }

  public RegistryProduct removeProduct(RegistryProduct product)
  {
    if (this.debug)
      System.err.println("REGISTRY: REMOVING PRODUCT: " + product.getClass().getName());
    if (this.productsElement == null)
    {
      System.err.println("removeProductDescriptor: productsElement is null");
      return null;
    }
    // The product is returned only when its element was found and removed, and null otherwise.
    return this.productsElement.removeChildElement((XmlElement)product.getData()) ? product : null;
  }

  public RegistryFeature addFeatureToProduct(RegistryFeature feature, RegistryProduct product)
  {
    if (this.debug)
      System.err.println("REGISTRY: ADDING FEATURE: " + feature);
    if (this.debug)
      System.err.println("TO PRODUCT: " + product);
    ((XmlElement)product.getData()).setAttribute("last_modified", XmlUtil.formatDate(Calendar.getInstance()));
    return product.addFeature(feature);
  }

  public RegistryFeature removeFeatureFromProduct(RegistryFeature feature, RegistryProduct product)
  {
    // The stored product is located through equals, which for XmlProduct is ProductMatcher, so the
    // caller may pass a different wrapper. If none matches, the feature comes back and nothing
    // changes.
    RegistryProduct registered = findProduct(product);
    if (registered == null)
      return feature;
    if (this.debug)
      System.err.println("REGISTRY: REMOVING FEATURE: " + feature);
    if (this.debug)
      System.err.println("FROM PRODUCT: " + registered);
    ((XmlElement)registered.getData()).setAttribute("last_modified", XmlUtil.formatDate(Calendar.getInstance()));
    return registered.removeFeature(feature);
  }

  private RegistryProduct findProduct(RegistryProduct product)
  {
    Enumeration products = getProducts();
    while (products.hasMoreElements())
    {
      RegistryProduct candidate = (RegistryProduct)products.nextElement();
      if (candidate.equals(product))
        return candidate;
    }
    return null;
  }

  public RegistryFeature addFeatureToFeature(RegistryFeature feature, RegistryFeature parentFeature)
  {
    if (this.debug)
      System.err.println("REGISTRY: ADDING FEATURE: " + feature);
    if (this.debug)
      System.err.println("TO FEATURE: " + parentFeature);
    ((XmlElement)parentFeature.getData()).setAttribute("last_modified", XmlUtil.formatDate(Calendar.getInstance()));
    return parentFeature.addFeature(feature);
  }

  public RegistryFeature removeFeatureFromFeature(RegistryFeature feature, RegistryFeature parentFeature)
  {
    ((XmlElement)parentFeature.getData()).setAttribute("last_modified", XmlUtil.formatDate(Calendar.getInstance()));
    return parentFeature.removeFeature(feature);
  }

  public RegistryComponent addComponentToFeature(RegistryComponent component, RegistryFeature feature)
  {
    ((XmlElement)feature.getData()).setAttribute("last_modified", XmlUtil.formatDate(Calendar.getInstance()));
    return feature.addComponent(component);
  }

  public RegistryResource addResourceToComponent(RegistryResource resource, RegistryComponent component, boolean alwaysAdd)
  {
    if (this.debug)
      System.err.println("REGISTRY: ADDING RESOURCE: " + resource);
    if (this.debug)
      System.err.println("TO COMPONENT: " + component);
    // When alwaysAdd is false, the component decides through mergeResource, and its result is
    // returned instead of the resource passed in.
    if (alwaysAdd)
    {
      component.addResource(resource);
      return resource;
    }
    return component.mergeResource(resource);
  }

  public RegistryProduct createProduct()
  {
    XmlProduct product = new XmlProduct();
    product.setRegistry(this);
    product.setElement(new XmlElement("product"));
    return product;
  }

  public RegistryVendor createVendor()
  {
    XmlVendor vendor = new XmlVendor();
    vendor.setRegistry(this);
    vendor.setElement(new XmlElement("vendor"));
    return vendor;
  }

  public RegistryFeature createFeature()
  {
    XmlFeature feature = new XmlFeature();
    feature.setRegistry(this);
    feature.setElement(new XmlElement("feature"));
    return feature;
  }

  public RegistryComponent createComponent()
  {
    XmlComponent component = new XmlComponent();
    component.setRegistry(this);
    component.setElement(new XmlElement("component"));
    return component;
  }

  public RegistryResource createResource()
  {
    XmlResource resource = new XmlResource();
    resource.setRegistry(this);
    resource.setElement(new XmlElement("resource"));
    // Resources start as not uninstallable, unlike the other nodes, which get no defaults here.
    resource.setUninstallable(false);
    return resource;
  }

  public Enumeration getProducts()
  {
    Vector products = new Vector();
    // Only direct children named product are wrapped; with no children the result is an empty
    // enumeration.
    Enumeration children = this.productsElement.getChildren();
    if (children != null)
    {
      while (children.hasMoreElements())
      {
        XmlElement element = (XmlElement)children.nextElement();
        if (element.isNamed("product"))
        {
          XmlRegistryNode product = (XmlProduct)createProduct();
          product.setElement(element);
          products.addElement(product);
        }
      }
    }
    return products.elements();
  }

  /**
   * Like getSubFeatures, only direct feature children are returned, not deeper ones.
   */
  public Enumeration getProductFeatures(RegistryProduct product)
  {
    Vector features = new Vector();
    Enumeration children = ((XmlElement)product.getData()).getChildren();
    if (children != null)
    {
      while (children.hasMoreElements())
      {
        XmlElement element = (XmlElement)children.nextElement();
        if (element.isNamed("feature"))
        {
          RegistryNode feature = createFeature();
          feature.setElement(element);
          features.addElement(feature);
        }
      }
    }
    return features.elements();
  }

  public Enumeration getSubFeatures(RegistryFeature parentFeature)
  {
    Vector features = new Vector();
    Enumeration children = ((XmlElement)parentFeature.getData()).getChildren();
    if (children != null)
    {
      while (children.hasMoreElements())
      {
        XmlElement element = (XmlElement)children.nextElement();
        if (element.isNamed("feature"))
        {
          RegistryNode feature = createFeature();
          feature.setElement(element);
          features.addElement(feature);
        }
      }
    }
    return features.elements();
  }

  public Enumeration getFeatureComponents(RegistryFeature feature)
  {
    Vector components = new Vector();
    Enumeration children = ((XmlElement)feature.getData()).getChildren();
    if (children != null)
      while (children.hasMoreElements())
      {
        XmlElement element = (XmlElement)children.nextElement();
        if (element.isNamed("component"))
        {
          RegistryNode component = createComponent();
          component.setElement(element);
          components.addElement(component);
        }
      }
    return components.elements();
  }

  public Enumeration getComponentResources(RegistryComponent component)
  {
    Vector resources = new Vector();
    Enumeration children = ((XmlElement)component.getData()).getChildren();
    if (children != null)
      while (children.hasMoreElements())
      {
        XmlElement element = (XmlElement)children.nextElement();
        if (element.isNamed("resource"))
        {
          RegistryNode resource = createResource();
          resource.setElement(element);
          resources.addElement(resource);
        }
      }
    return resources.elements();
  }

  public Object getRegistryData()
  {
    // Reading the data stamps the root with the current time, so each call changes last_modified.
    this.registryElement.setAttribute("last_modified", XmlUtil.formatDate(Calendar.getInstance()));
    return this.registryElement;
  }

  public Enumeration getProductsById(UUID uuid)
  {
    return getProductsById(uuid, null);
  }

  public Enumeration getProductsById(UUID uuid, String version)
  {
    // Returns null when the products section has no children, but an empty enumeration when
    // children exist and none match. A null version accepts any version; otherwise the version
    // attribute must equal it, e.g. "2.0" keeps only version="2.0".
    Enumeration children = this.productsElement.getChildren();
    if (children != null)
    {
      Vector products = new Vector();
      if (version == null)
      {
        while (children.hasMoreElements())
        {
          XmlElement element = (XmlElement)children.nextElement();
          if (element.isNamed("product") && element.getAttribute("id").equals(uuid.toString()))
          {
            RegistryNode product = createProduct();
            product.setElement(element);
            products.addElement(product);
          }
        }
      }
      else
      {
        while (children.hasMoreElements())
        {
          XmlElement element = (XmlElement)children.nextElement();
          if (element.isNamed("product") && element.getAttribute("id").equals(uuid.toString())
              && version.equals(element.getAttribute("version")))
          {
            RegistryNode product = createProduct();
            product.setElement(element);
            products.addElement(product);
          }
        }
      }
      return products.elements();
    }
    return null;
  }

  public Enumeration getComponentsById(UUID uuid)
  {
    return getComponentsById(uuid, null);
  }

  public Enumeration getComponentsById(UUID uuid, String version)
  {
    // The id search covers the whole registry tree, so elements of other kinds that share the id
    // are filtered out below by the component tag.
    Vector matches = XmlSearch.findElementsByAttribute(this.registryElement, "id", uuid.toString());
    if (matches != null)
    {
      Vector components = new Vector();
      Enumeration elements = matches.elements();
      if (version == null)
      {
        while (elements.hasMoreElements())
        {
          XmlElement element = (XmlElement)elements.nextElement();
          if (element.isNamed("component"))
          {
            RegistryNode component = createComponent();
            component.setElement(element);
            components.addElement(component);
          }
        }
      }
      else
      {
        while (elements.hasMoreElements())
        {
          XmlElement element = (XmlElement)elements.nextElement();
          if (element.isNamed("component") && version.equals(element.getAttribute("version")))
          {
            RegistryNode component = createComponent();
            component.setElement(element);
            components.addElement(component);
          }
        }
      }
      return components.elements();
    }
    return null;
  }

  public RegistryFeature getFeatureByName(String name, RegistryProduct product)
  {
    // Returns the first feature under the product whose text equals the name, or null when the
    // name is null or none match.
    if (name == null)
      return null;
    RegistryFeature feature = null;
    Vector features = XmlSearch.findElements((XmlElement)product.getData(), "feature");
    if (features != null)
    {
      Enumeration elements = features.elements();
      while (elements.hasMoreElements())
      {
        XmlElement element = (XmlElement)elements.nextElement();
        if (element.isNamed("feature") && name.equals(element.text))
        {
          feature = createFeature();
          feature.setElement(element);
          break;
        }
      }
    }
    return feature;
  }

  public Enumeration getAllComponents()
  {
    Vector components = new Vector();
    Enumeration descendants = XmlUtil.getDescendants(this.componentsElement, 1);
    if (descendants != null)
    {
      while (descendants.hasMoreElements())
      {
        XmlElement element = (XmlElement)descendants.nextElement();
        if (element.isNamed("component"))
        {
          RegistryNode component = createComponent();
          component.setElement(element);
          components.addElement(component);
        }
      }
    }
    return components.elements();
  }

  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    // The result is XMLRegistry@ followed by the hex hash code and a location part.
    buffer.append("XMLRegistry@");
    buffer.append(Integer.toHexString(hashCode()));
    buffer.append(" [location=\"");
    buffer.append("\"]");
    return buffer.toString();
  }
}
