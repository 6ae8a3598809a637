package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Searches an XmlElement tree, the element itself first, then its children depth first.
 */
public class XmlSearch {
    /** The first element with this tag, or null. */
    public static XmlElement findElement(XmlElement element, String tagName) {
        Vector found = new Vector();
        collect(element, tagName, null, null, found, true);
        return found.isEmpty() ? null : (XmlElement) found.elementAt(0);
    }

    /** The elements with this tag, or null when there are none. */
    public static Vector findElements(XmlElement element, String tagName) {
        Vector found = new Vector();
        collect(element, tagName, null, null, found, false);
        return found.isEmpty() ? null : found;
    }

    /** The elements whose attribute has this value, or null when there are none. */
    public static Vector findElementsByAttribute(XmlElement element, String attribute, String value) {
        Vector found = new Vector();
        collect(element, null, attribute, value, found, false);
        return found.isEmpty() ? null : found;
    }

    private static boolean collect(XmlElement element, String tagName, String attribute, String value, Vector found,
            boolean firstOnly) {
        if (element == null) {
            return false;
        }
        // Without a tag name the attribute is compared: value must not be null, and an element
        // lacking the attribute never matches.
        boolean matches = tagName != null ? element.isNamed(tagName) : value.equals(element.getAttribute(attribute));
        if (matches) {
            found.addElement(element);
            // The element is checked before its children, so findElement may return the element it
            // started from.
            if (firstOnly) {
                return true;
            }
        }
        Enumeration children = element.getChildren();
        while (children != null && children.hasMoreElements()) {
            if (collect((XmlElement) children.nextElement(), tagName, attribute, value, found, firstOnly)) {
                // True means firstOnly found its element; it passes up through every level and
                // ends the search.
                return true;
            }
        }
        return false;
    }
}
