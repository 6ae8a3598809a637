package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One element of an XML tree held in memory: its tag, its attributes in the order they were set,
 * its text and its child elements. The product registry is such a tree.
 */
public class XmlElement {
    public String tagName;
    /** The element's text; null when it has none. */
    public String text;
    public XmlElement parent;
    /**
     * Names and values stand at the same index in these two vectors, and every change keeps them
     * in step. Values are never null.
     */
    private final Vector attributeNames = new Vector();
    private final Vector attributeValues = new Vector();
    /**
     * Made when the first child is added.
     */
    private Vector children;

    public XmlElement(String tagName) {
        this.tagName = tagName;
    }

    /** Sets the attribute; a null value removes it. */
    public void setAttribute(String name, String value) {
        int index = attributeNames.indexOf(name);
        if (value == null) {
            if (index >= 0) {
                attributeNames.removeElementAt(index);
                attributeValues.removeElementAt(index);
            }
        } else if (index >= 0) {
            // A new value keeps the attribute's place in the order.
            attributeValues.setElementAt(value, index);
        } else {
            attributeNames.addElement(name);
            attributeValues.addElement(value);
        }
    }

    /** The attribute's value, or null when the element has no such attribute. */
    public String getAttribute(String name) {
        int index = attributeNames.indexOf(name);
        return index < 0 ? null : (String) attributeValues.elementAt(index);
    }

    /** The names of the attributes, in the order they were set. */
    public Enumeration getAttributeNames() {
        return attributeNames.elements();
    }

    /** Appends the child, taking it from the element it stood under before. */
    public void addChildElement(XmlElement child) {
        // An element has one parent: adding it elsewhere takes it from where it stood, and adding
        // it to its own parent moves it to the end.
        if (child.parent != null) {
            child.parent.removeChildElement(child);
        }
        if (children == null) {
            children = new Vector();
        }
        children.addElement(child);
        child.parent = this;
    }

    /** Removes this very child (not an equal one); whether it stood here. */
    public boolean removeChildElement(XmlElement child) {
        // Compared by identity, not with equals.
        for (int i = 0; children != null && i < children.size(); i++) {
            if (children.elementAt(i) == child) {
                children.removeElementAt(i);
                child.parent = null;
                return true;
            }
        }
        return false;
    }

    /** The child elements in order, or null when there are none. */
    public Enumeration getChildren() {
        // A copy, so children may be added or removed while the enumeration runs. Callers must
        // check for null, given for an element without children.
        return children == null || children.isEmpty() ? null : ((Vector) children.clone()).elements();
    }

    public boolean isNamed(String name) {
        // The tag name must not be null.
        return tagName.equals(name);
    }

    /** The top element of the tree this element stands in. */
    public XmlElement getRoot() {
        XmlElement root = this;
        while (root.parent != null) {
            root = root.parent;
        }
        return root;
    }

    public String toString() {
        return "<" + tagName + (getAttribute("id") != null ? " id=\"" + getAttribute("id") + "\"" : "") + ">";
    }
}
