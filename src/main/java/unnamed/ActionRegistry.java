package unnamed;

import java.awt.Image;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The action classes the designer offers, each with the name and icon it shows. An action class
 * registers itself when it is loaded.
 */
public class ActionRegistry {
    private static Vector classes = new Vector();
    private static Hashtable names = new Hashtable();
    private static Hashtable icons = new Hashtable();

    /**
     * Registers the name and icon a piece class shows; an Action class is also offered among the
     * actions. Other pieces (a dynamic merge module) register only their name and icon.
     */
    public static synchronized void registerAction(Class actionClass, String name, String iconPath) {
        // Only Action subclasses enter the offered list, each once. Registering again updates the
        // name, and updates the icon only when a path is given.
        if (com.zerog.ia.installer.Action.class.isAssignableFrom(actionClass) && !classes.contains(actionClass)) {
            classes.addElement(actionClass);
        }
        names.put(actionClass, name);
        if (iconPath != null) {
            icons.put(actionClass, iconPath);
        }
    }

    /** The registered action classes, in the order they registered. */
    public static synchronized Vector getActionClasses() {
        // A copy, so callers can walk it while other classes register.
        return (Vector) classes.clone();
    }

    /** The name the class shows in the designer: the registered one, else the class's own. */
    public static String getName(Class actionClass) {
        String name = (String) names.get(actionClass);
        // Fallback is the simple class name: "com.x.CopyFile" shows "CopyFile".
        return name != null ? name : actionClass.getName().substring(actionClass.getName().lastIndexOf('.') + 1);
    }

    /** The icon registered for the class or its nearest registered superclass. */
    public static Image getIcon(Class pieceClass) {
        // Walks up the superclasses, so a subclass with no icon of its own uses its nearest
        // ancestor's.
        for (Class c = pieceClass; c != null; c = c.getSuperclass()) {
            if (icons.get(c) != null) {
                return ImageLoader.load((String) icons.get(c));
            }
        }
        // No class in the chain has an icon; load(null) is used instead.
        return ImageLoader.load(null);
    }
}
