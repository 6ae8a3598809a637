/*
 * Keeps a component's resources as resource children of its element, merging a resource into one
 * already there with the same type and location rather than adding a second.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Component node: a component element with its resource elements.
 */
public class XmlComponent extends XmlRegistryNode implements RegistryComponent {
    public void setLocation(String location) {
        element.setAttribute("location", location);
    }

    public void addResource(RegistryResource resource) {
        addChild(resource);
    }

    /**
     * Returns a new node over the matching child, or, with no match, adds the given resource's
     * element as a child (taking it from any element it stood under) and returns that resource.
     */
    public RegistryResource mergeResource(RegistryResource resource) {
        Enumeration children = element.getChildren();
        while (children != null && children.hasMoreElements()) {
            XmlElement child = (XmlElement) children.nextElement();
            if (child.isNamed("resource") && same(child.getAttribute("type"), resource.getType())
                    && same(child.getAttribute("location"), resource.getLocation())) {
                // Only attributes set on the added element are copied, so any others the child has
                // stay as they were.
                XmlElement added = (XmlElement) resource.getData();
                for (Enumeration names = added.getAttributeNames(); names.hasMoreElements();) {
                    String name = (String) names.nextElement();
                    child.setAttribute(name, added.getAttribute(name));
                }
                child.text = added.text;
                XmlResource held = (XmlResource) registry.createResource();
                held.setElement(child);
                return held;
            }
        }
        addResource(resource);
        return resource;
    }

    /**
     * Two nulls count as equal, so resources with no type or location can still match.
     */
    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
