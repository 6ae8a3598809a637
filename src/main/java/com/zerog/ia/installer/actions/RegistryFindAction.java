package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import unnamed.ActionRegistry;

/**
 * Looks up an installed component in the installer registry by its UUID (componentUUID), and sets
 * three variables from what it finds: the number of matches (countVariable), their versions
 * (versionsVariable) and their locations (locationsVariable), the lists separated by commas. The
 * search can keep only the highest version, only versions that compare to version as compareMode
 * says, and only the copy at searchLocation. The registry is that of the products installed in
 * the install folder: the .com.zerog.registry.xml files in $USER_INSTALL_DIR$ and in the folders
 * directly in it (where each product's uninstaller folder keeps its registry); with none there,
 * nothing is found.
 */
public class RegistryFindAction extends Action {
    public static final String VISUAL_NAME = "Find Component in Registry";

    /** compareMode values: how a found version must compare to version. */
    public static final int LOWER_THAN = 0;
    public static final int LOWER_OR_EQUAL_TO = 1;
    public static final int EQUAL_TO = 2;
    public static final int HIGHER_OR_EQUAL_TO = 3;
    public static final int HIGHER_THAN = 4;

    static {
        ActionRegistry.registerAction(RegistryFindAction.class, VISUAL_NAME, null);
    }

    private boolean highestVersionOnly;
    /**
     * A compareMode outside 0 to 4 works as EQUAL_TO.
     */
    private int compareMode = EQUAL_TO;
    private boolean compareVersion;
    private boolean searchLocationOnly;
    private String countVariable;
    private String versionsVariable;
    private String locationsVariable;
    private String componentUUID;
    private String comment;
    private String searchLocation;
    private String version;

    public RegistryFindAction() {
    }

    public boolean getHighestVersionOnly() {
        return highestVersionOnly;
    }

    public void setHighestVersionOnly(boolean highestVersionOnly) {
        this.highestVersionOnly = highestVersionOnly;
    }

    public int getCompareMode() {
        return compareMode;
    }

    public void setCompareMode(int compareMode) {
        this.compareMode = compareMode;
    }

    public boolean getCompareVersion() {
        return compareVersion;
    }

    public void setCompareVersion(boolean compareVersion) {
        this.compareVersion = compareVersion;
    }

    public boolean getSearchLocationOnly() {
        return searchLocationOnly;
    }

    public void setSearchLocationOnly(boolean searchLocationOnly) {
        this.searchLocationOnly = searchLocationOnly;
    }

    public String getCountVariable() {
        return countVariable;
    }

    public void setCountVariable(String countVariable) {
        this.countVariable = countVariable;
    }

    public String getVersionsVariable() {
        return versionsVariable;
    }

    public void setVersionsVariable(String versionsVariable) {
        this.versionsVariable = versionsVariable;
    }

    public String getLocationsVariable() {
        return locationsVariable;
    }

    public void setLocationsVariable(String locationsVariable) {
        this.locationsVariable = locationsVariable;
    }

    public String getComponentUUID() {
        return componentUUID;
    }

    public void setComponentUUID(String componentUUID) {
        this.componentUUID = componentUUID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getSearchLocation() {
        return searchLocation;
    }

    public void setSearchLocation(String searchLocation) {
        this.searchLocation = searchLocation;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Whether version is a component version: one to four whole numbers separated by dots (major,
     * minor, revision, subrevision), such as "2" or "1.0.3.12".
     */
    public boolean isVersionValid() {
        // "1.2.3.4.5", "1.a" and "" are not valid. Spaces around the version are ignored.
        return version != null && version.trim().matches("\\d+(\\.\\d+){0,3}");
    }

    /** Finds the component and sets the variables: 0 and empty lists when nothing is found. */
    public IAStatus installSelf() {
        VariableManager variables = VariableManager.getInstance();
        // With searchLocationOnly set but no searchLocation, no location filter is used. Paths
        // compare as absolute text, not canonical paths, so "/opt/p/../q" does not match "/opt/q".
        String location = searchLocationOnly && searchLocation != null ? new File(variables.substitute(searchLocation.trim())).getAbsolutePath() : null;
        Vector found = new Vector();
        Vector installed = findInstalledComponents(variables.substitute(componentUUID));
        for (int i = 0; i < installed.size(); i++) {
            String[] component = (String[]) installed.elementAt(i);
            // The found version is the first argument: with LOWER_THAN and version "2.0", a found
            // "1.9.5" is kept. An invalid version turns the version filter off instead of
            // rejecting everything.
            if (compareVersion && isVersionValid() && !compares(compareVersions(component[0], version.trim()), compareMode)) {
                continue;
            }
            if (location != null && !new File(component[1]).getAbsolutePath().equals(location)) {
                continue;
            }
            found.addElement(component);
        }
        // Only a strictly higher version replaces the one kept, so among equal versions the first
        // one found wins.
        if (highestVersionOnly && found.size() > 1) {
            String[] highest = (String[]) found.elementAt(0);
            for (int i = 1; i < found.size(); i++) {
                String[] component = (String[]) found.elementAt(i);
                if (compareVersions(component[0], highest[0]) > 0) {
                    highest = component;
                }
            }
            found.removeAllElements();
            found.addElement(highest);
        }
        StringBuffer versions = new StringBuffer();
        StringBuffer locations = new StringBuffer();
        for (int i = 0; i < found.size(); i++) {
            String[] component = (String[]) found.elementAt(i);
            versions.append(i > 0 ? "," : "").append(component[0]);
            locations.append(i > 0 ? "," : "").append(component[1]);
        }
        // A null or blank variable name is skipped. When nothing is found, the variables get "0"
        // and two empty strings.
        setVariable(countVariable, String.valueOf(found.size()));
        setVariable(versionsVariable, versions.toString());
        setVariable(locationsVariable, locations.toString());
        return new IAStatus(this, 95);
    }

    private static void setVariable(String name, String value) {
        if (name != null && name.trim().length() > 0) {
            VariableManager.getInstance().setVariable(name.trim(), value);
        }
    }

    /** Whether a comparison's result (below, equal to or above 0) is what the compare mode asks. */
    static boolean compares(int comparison, int mode) {
        switch (mode) {
        case LOWER_THAN:
            return comparison < 0;
        case LOWER_OR_EQUAL_TO:
            return comparison <= 0;
        case HIGHER_OR_EQUAL_TO:
            return comparison >= 0;
        case HIGHER_THAN:
            return comparison > 0;
        default:
            return comparison == 0;
        }
    }

    /** Compares two dotted versions number by number, a missing number counting as 0. */
    static int compareVersions(String one, String two) {
        // The comparison is numeric, so "1.10" is above "1.9", and "1.2" equals "1.2.0". A null
        // version compares like "0".
        String[] a = one == null ? new String[0] : one.trim().split("\\.");
        String[] b = two == null ? new String[0] : two.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part that is not a whole number, or is too large for an int, counts as 0, so "1.x" equals
     * "1".
     */
    private static int parse(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The installed copies of the component with the UUID, each {version, location}, as the
     * registries in and directly below $USER_INSTALL_DIR$ record them.
     */
    static Vector findInstalledComponents(String uuid) {
        Vector found = new Vector();
        // A null or blank UUID finds nothing.
        if (uuid == null || uuid.trim().length() == 0) {
            return found;
        }
        String installDir = VariableManager.getInstance().getVariable("USER_INSTALL_DIR");
        // An unset install folder finds nothing.
        if (installDir == null) {
            return found;
        }
        Vector registries = new Vector();
        registries.addElement(new File(installDir, ".com.zerog.registry.xml"));
        // Only one level below the install folder is searched. Entries that are not folders give
        // paths that the isFile check rejects. A component recorded in two registries is counted
        // twice.
        File[] folders = new File(installDir).listFiles();
        for (int i = 0; folders != null && i < folders.length; i++) {
            registries.addElement(new File(folders[i], ".com.zerog.registry.xml"));
        }
        for (int i = 0; i < registries.size(); i++) {
            File registry = (File) registries.elementAt(i);
            if (registry.isFile()) {
                // The UUID is trimmed here, and the id attribute matches it ignoring case.
                readComponents(registry, uuid.trim(), found);
            }
        }
        return found;
    }

    private static void readComponents(File registry, final String uuid, final Vector found) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(registry, new DefaultHandler() {
                /** Within <components>, where the installed copies stand; a feature only refers to them. */
                private boolean installed;

                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // The flag is set on <components> and cleared when that element ends, so a
                    // <component> outside it is ignored.
                    installed |= qName.equals("components");
                    if (installed && qName.equals("component") && uuid.equalsIgnoreCase(attributes.getValue("id"))) {
                        String version = attributes.getValue("version");
                        String location = attributes.getValue("location");
                        // A missing version or location becomes "". An empty version compares as
                        // version 0.
                        found.addElement(new String[] { version == null ? "" : version, location == null ? "" : location });
                    }
                }

                public void endElement(String uri, String localName, String qName) {
                    installed &= !qName.equals("components");
                }
            });
        } catch (Exception e) {
            // A registry that cannot be read is skipped, but components found in it before the
            // error stay in the result.
            System.err.println("RegistryFindAction: cannot read " + registry + ": " + e.getMessage());
        }
    }

    /** The action's name, with its comment when it has one. */
    public String getVisualNameSelf() {
        String name = ActionRegistry.getName(getClass());
        // The comment is trimmed, and a blank comment leaves the name alone.
        return comment != null && comment.trim().length() > 0 ? name + ": " + comment.trim() : name;
    }
}
