package com.zerog.ia.installer.si;

import com.zerog.ia.installer.util.VariablePropertyDataIP;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a Solution Installation package (a .zip) for the variables of its root installable unit.
 * The package's deployment descriptor is the XML file at the top of the zip whose root element is
 * iudd; the root unit (rootIU) declares its variables in its variables element, each a variable
 * with a name. A variable the installer may set has a parameter child, whose defaultValue is its
 * default. Variables of the units nested in the root unit are not read.
 */
public class SCMPackageSAXReader {
    private File packageFile;

    public SCMPackageSAXReader(File packageFile) {
        this.packageFile = packageFile;
    }

    /**
     * The root unit's variables, as VariablePropertyDataIP (name and default value), in the order
     * the descriptor declares them; with parametersOnly, only those the installer may set. An
     * unreadable package, or one without a descriptor, gives none.
     */
    public Vector acquireVariablesOnRootUI(boolean parametersOnly) {
        Vector variables = new Vector();
        try (ZipFile zip = new ZipFile(packageFile)) {
            for (Enumeration entries = zip.entries(); entries.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String name = entry.getName();
                // Only .xml files at the top of the zip are read: a name with '/' lies in a
                // folder. The extension is compared without case, so "A.XML" counts.
                if (entry.isDirectory() || name.indexOf('/') >= 0 || !name.toLowerCase().endsWith(".xml")) {
                    continue;
                }
                // Each entry gets a fresh handler, so nothing from a file that was not the
                // descriptor carries over.
                DescriptorHandler handler = new DescriptorHandler(parametersOnly);
                try (InputStream in = zip.getInputStream(entry)) {
                    SAXParserFactory factory = SAXParserFactory.newInstance();
                    // Namespace awareness fills in localName, so prefixed elements still compare
                    // by their bare names.
                    factory.setNamespaceAware(true);
                    factory.newSAXParser().parse(in, handler);
                } catch (Exception e) {
                    // A file that does not parse is skipped, and the search goes on with the next
                    // entry.
                    System.err.println("SCMPackageSAXReader: " + name + " in " + packageFile + " is not readable: " + e);
                    continue;
                }
                // The first entry whose root is iudd is the descriptor; entries after it are not
                // read.
                if (handler.isDescriptor) {
                    return handler.variables;
                }
            }
        } catch (IOException e) {
            System.err.println("SCMPackageSAXReader: cannot read the package " + packageFile + ": " + e);
        }
        // Reached when no entry was the descriptor or the zip could not be read: the list is
        // empty.
        return variables;
    }

    /** Collects the root unit's variables while the descriptor is parsed. */
    private static class DescriptorHandler extends DefaultHandler {
        private final boolean parametersOnly;
        boolean isDescriptor;
        Vector variables = new Vector();
        /** The names of the open elements, outermost first. */
        private Vector path = new Vector();
        private String variableName;
        private String defaultValue;
        private boolean isParameter;

        DescriptorHandler(boolean parametersOnly) {
            this.parametersOnly = parametersOnly;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // When the parser gives no local name, the prefix is cut from the qualified name:
            // "si:variable" gives "variable". With no ':', indexOf is -1 and the whole name stays.
            String name = localName != null && localName.length() > 0 ? localName : qName.substring(qName.indexOf(':') + 1);
            if (path.isEmpty()) {
                // Only the outermost element decides, so a nested iudd does not count.
                isDescriptor = name.equals("iudd");
            }
            // The name is pushed before the checks, so the path ends with the element just opened.
            path.addElement(name);
            if (isRootVariablePath("variable")) {
                variableName = attributes.getValue("name");
                // Values are reset for each variable; a parameter without defaultValue leaves the
                // default as "".
                defaultValue = "";
                isParameter = false;
            } else if (variableName != null && isRootVariablePath("variable", "parameter")) {
                isParameter = true;
                if (attributes.getValue("defaultValue") != null) {
                    defaultValue = attributes.getValue("defaultValue");
                }
            }
        }

        public void endElement(String uri, String localName, String qName) {
            // This check runs before the pop, so the path still ends with the variable being
            // closed.
            if (isRootVariablePath("variable") && variableName != null) {
                if (isParameter || !parametersOnly) {
                    VariablePropertyDataIP variable = new VariablePropertyDataIP();
                    variable.setPropertyName(variableName);
                    variable.setPropertyValue(defaultValue);
                    variables.addElement(variable);
                }
                // Cleared so that a parameter found outside a variable is not taken for this one.
                variableName = null;
            }
            path.removeElementAt(path.size() - 1);
        }

        /** Whether the open elements are iudd, rootIU, variables, then the names given. */
        private boolean isRootVariablePath(String... names) {
            // The path must be exactly 3 + names.length long: ("variable") needs
            // iudd/rootIU/variables/variable. The outermost name is not checked here; variables of
            // a non-descriptor are gathered but never returned, since isDescriptor is false.
            if (path.size() != 3 + names.length || !"rootIU".equals(path.elementAt(1)) || !"variables".equals(path.elementAt(2))) {
                return false;
            }
            for (int i = 0; i < names.length; i++) {
                if (!names[i].equals(path.elementAt(3 + i))) {
                    return false;
                }
            }
            return true;
        }
    }
}
