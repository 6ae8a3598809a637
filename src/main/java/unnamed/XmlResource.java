/*
 * Reads and sets a resource's type, name, location and flags as attributes of its element, and its
 * arguments as that element's text.
 */
package unnamed;

/**
 * Resource node: a resource element, whose text holds the resource's arguments.
 */
public class XmlResource extends XmlRegistryNode implements RegistryResource {
    public String getType() {
        return element.getAttribute("type");
    }

    public void setType(String type) {
        element.setAttribute("type", type);
    }

    public void setName(String name) {
        element.setAttribute("name", name);
    }

    public String getLocation() {
        return element.getAttribute("location");
    }

    /**
     * A null location, type or name removes that attribute rather than storing an empty one.
     */
    public void setLocation(String location) {
        element.setAttribute("location", location);
    }

    /**
     * Stored as the text true or false.
     */
    public void setKeyFile(boolean keyFile) {
        element.setAttribute("keyfile", String.valueOf(keyFile));
    }

    public void setUninstallable(boolean uninstallable) {
        element.setAttribute("uninstall", String.valueOf(uninstallable));
    }

    /**
     * A null removes the text, so the element is written without any.
     */
    public void setArguments(String arguments) {
        element.text = arguments;
    }
}
