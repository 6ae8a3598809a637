package unnamed;

import com.zerog.ia.installer.uninstall.UninstallService;

import java.util.Comparator;
import java.util.Vector;

/**
 * The resources of one type ("file", "directory", ...) that the uninstall removes, with the
 * service that removes them. Each resource to be removed is an entry with a key of its own (its
 * number in this type); a resource that is not to be removed has none. The id, the service's
 * uninstall order, places the type in its phase; a type made with no arguments only compares
 * types by id.
 */
public class UninstallActionType implements Comparator {
    public String type;
    public int id;
    public UninstallService service;
    private final Vector entries = new Vector();

    /**
     * No type or service; an instance made this way serves only as a comparator.
     */
    public UninstallActionType() {
    }

    public UninstallActionType(String type, UninstallService service) {
        this.type = type;
        this.service = service;
        // Needs a service: the id is its uninstall order.
        this.id = service.getUninstallOrder();
    }

    public void addResource(ActionResource entry) {
        // The key is the entry's index as it is added: the third entry gets "2". Entries are only
        // ever appended, so getEntry finds it again by that number.
        entry.key = entry.resource.isResourceUninstallable() ? String.valueOf(entries.size()) : null;
        entries.addElement(entry);
    }

    public int getEntryCount() {
        return entries.size();
    }

    public Vector getEntries() {
        return entries;
    }

    private ActionResource getEntry(String key) {
        // A null key, the key of an entry that is not removed, makes parseInt throw
        // NumberFormatException.
        return (ActionResource) entries.elementAt(Integer.parseInt(key));
    }

    /** What the progress shows while the entry is removed. */
    public String getStatusText(String key) {
        return LocaleMessages.get("UninstallMgr.Removing") + " " + getPath(key);
    }

    public String getPath(String key) {
        return getEntry(key).resource.getResourcePath();
    }

    /** Removes the entry; the paths it left behind, or null. */
    public String[] uninstall(String key) {
        return service.uninstall(getEntry(key).resource);
    }

    public int compare(Object a, Object b) {
        // Lower ids come first; Integer.compare cannot overflow the way subtraction can.
        return Integer.compare(((UninstallActionType) a).id, ((UninstallActionType) b).id);
    }

    public String toString() {
        return type + " (" + id + ")";
    }
}
