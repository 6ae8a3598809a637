package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Helpers for XmlElement trees: dates in the registry's form, the elements below an element, and
 * reading and writing a tree as an XML file (UTF-8; an element's own text comes right after its
 * start tag, its children follow on lines of their own).
 */
public class XmlUtil {
    /** A date as the registry writes it: 2024-05-01T13:45:00. */
    public static String formatDate(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The calendar's own zone, not the default one, so the hour written is the calendar's; the
        // text names no zone.
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    /**
     * The elements at most depth levels below the element (1: its children), in document order;
     * null when there is no element.
     */
    public static Enumeration getDescendants(XmlElement element, int depth) {
        if (element == null) {
            return null;
        }
        Vector descendants = new Vector();
        addDescendants(element, depth, descendants);
        return descendants.elements();
    }

    private static void addDescendants(XmlElement element, int depth, Vector descendants) {
        Enumeration children = element.getChildren();
        // Depth 0 or less gives an empty enumeration, not null. With depth 2 each child is
        // followed by its own children before the next child.
        while (depth > 0 && children != null && children.hasMoreElements()) {
            XmlElement child = (XmlElement) children.nextElement();
            descendants.addElement(child);
            addDescendants(child, depth - 1, descendants);
        }
    }

    /** Reads the XML file into a tree; its top element is returned. */
    public static XmlElement read(File file) throws IOException {
        // An array, since the handler below cannot assign a local variable.
        final XmlElement[] top = new XmlElement[1];
        DefaultHandler handler = new DefaultHandler() {
            private XmlElement current;
            // One buffer per open element, the innermost last, so text of a nested element does
            // not join its parent's.
            private final Vector texts = new Vector();

            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                XmlElement element = new XmlElement(qName);
                for (int i = 0; i < attributes.getLength(); i++) {
                    element.setAttribute(attributes.getQName(i), attributes.getValue(i));
                }
                if (current == null) {
                    top[0] = element;
                } else {
                    current.addChildElement(element);
                }
                current = element;
                texts.addElement(new StringBuffer());
            }

            public void characters(char[] chars, int start, int length) {
                // Text outside the top element is dropped.
                if (current != null) {
                    ((StringBuffer) texts.lastElement()).append(chars, start, length);
                }
            }

            public void endElement(String uri, String localName, String qName) {
                String text = texts.remove(texts.size() - 1).toString();
                // the line breaks and indents that part an element's children are not its text
                if (current.getChildren() != null) {
                    text = text.trim();
                }
                // A leaf keeps its text as read, spaces included; empty text becomes null, so it
                // is written back as an empty tag.
                current.text = text.length() == 0 ? null : text;
                current = current.parent;
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The parser fetches no external general or parameter entities.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            factory.newSAXParser().parse(file, handler);
        } catch (IOException e) {
            // I/O errors pass as they are; parser errors are wrapped with the file's name.
            throw e;
        } catch (Exception e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
        if (top[0] == null) {
            throw new IOException(file + ": no XML element");
        }
        return top[0];
    }

    /** Writes the tree below the element to the file. */
    public static void write(XmlElement element, File file) throws IOException {
        // The writer's charset matches the encoding the header declares; the file is closed even
        // when writing fails.
        try (Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            write(element, out, "");
        }
    }

    private static void write(XmlElement element, Writer out, String indent) throws IOException {
        out.write(indent + "<" + element.tagName);
        for (Enumeration names = element.getAttributeNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            // Attribute values are never null, since setAttribute removes an attribute on null.
            out.write(" " + name + "=\"" + escape(element.getAttribute(name), true) + "\"");
        }
        Enumeration children = element.getChildren();
        if (children == null && element.text == null) {
            out.write("/>\n");
            return;
        }
        out.write(">");
        if (element.text != null) {
            // Text comes right after the start tag, so "<a>x</a>" stays on one line; with children
            // a line break follows and they are indented two spaces more.
            out.write(escape(element.text, false));
        }
        if (children != null) {
            out.write("\n");
            while (children.hasMoreElements()) {
                write((XmlElement) children.nextElement(), out, indent + "  ");
            }
            // The end tag of an element with children stands at the element's own indent.
            out.write(indent);
        }
        out.write("</" + element.tagName + ">\n");
    }

    /** The text with the characters XML reserves written as references. */
    private static String escape(String text, boolean attribute) {
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                escaped.append("&amp;");
            } else if (c == '<') {
                escaped.append("&lt;");
            } else if (c == '>') {
                escaped.append("&gt;");
            } else if (c == '"' && attribute) {
                // Only attributes need this, as their values are written in double quotes.
                escaped.append("&quot;");
            } else if (c == '\r' || (attribute && (c == '\n' || c == '\t'))) {
                // a parser would turn these into plain spaces or line feeds
                escaped.append("&#").append((int) c).append(';');
            } else {
                // Example: an attribute "a\nb" is written a&#10;b, and a carriage return anywhere
                // becomes &#13;.
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
