package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of the program's dialogs on screen, the latest last.
 */
public class JOptionFocusManager {
    private static final JOptionFocusManager INSTANCE = new JOptionFocusManager();

    private final List<Window> windows = new ArrayList<>();

    public static JOptionFocusManager getInstance() {
        return INSTANCE;
    }

    /** The window is being shown. */
    public synchronized void register(Window window) {
        // Removing first moves a window shown again to the end and keeps it in the list once.
        windows.remove(window);
        windows.add(window);
    }

    /** The window has been hidden. */
    public synchronized void unregister(Window window) {
        // A window not in the list is ignored.
        windows.remove(window);
    }
}
