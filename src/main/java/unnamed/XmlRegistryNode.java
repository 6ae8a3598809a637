package unnamed;

import com.zerog.registry.UUID;

/**
 * A registry node that wraps one element of an XmlRegistry's tree; what is set on the node is set
 * on the element.
 */
public class XmlRegistryNode implements RegistryNode {
    /**
     * Both are set after construction; the methods below expect the element to be set.
     */
    protected XmlElement element;
    protected XmlRegistry registry;

    public void setElement(XmlElement element) {
        this.element = element;
    }

    public void setRegistry(XmlRegistry registry) {
        this.registry = registry;
    }

    /** The wrapped element. */
    public Object getData() {
        return element;
    }

    public void addChild(RegistryNode child) {
        // The child must wrap an XmlElement; that element leaves any parent it had.
        element.addChildElement((XmlElement) child.getData());
    }

    public void removeChild(RegistryNode child) {
        element.removeChildElement((XmlElement) child.getData());
    }

    /** The id attribute, or null. */
    public String getId() {
        return element.getAttribute("id");
    }

    public UUID getUuid() {
        // No id gives null, not an error.
        return getId() == null ? null : UUID.parse(getId());
    }

    public void setUuid(UUID uuid) {
        // Stored in the UUID's text form as the id attribute; uuid must not be null.
        element.setAttribute("id", uuid.toString());
    }

    public String getVersion() {
        return element.getAttribute("version");
    }

    public void setVersion(String version) {
        // A null version removes the attribute.
        element.setAttribute("version", version);
    }

    public String toString() {
        return getClass().getName() + element;
    }
}
