package unnamed;

import java.util.Vector;

/**
 * The class loaders of this process that define classes of their own.
 */
public class ClassLoaderRegistry {
    /**
     * Each loader is kept at most once; registering one again changes nothing.
     */
    private static Vector loaders = new Vector();

    public static synchronized void register(ClassLoader loader) {
        if (!loaders.contains(loader)) {
            loaders.addElement(loader);
        }
    }
}
