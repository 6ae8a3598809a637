package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for windows: where to put them and which frame a component stands in.
 */
public class WindowUtil {
    /** Whether choices are shown as plain lists rather than tables. */
    public static boolean preferSimpleLists = false;

    /** Centers the window on the screen. */
    public static void center(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        // Math.max keeps the top-left corner on screen when the window is larger: 1200 wide on a
        // 1024 screen gives x 0.
        window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * Sizes the window to its content, but no larger than the screen's usable area, so that its
     * buttons stay in reach.
     */
    public static void packToScreen(Window window) {
        window.pack();
        // The maximum window bounds leave out task bars and docks; only the size changes, not the
        // place.
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        window.setSize(Math.min(window.getWidth(), screen.width), Math.min(window.getHeight(), screen.height));
    }

    /** Puts the window just below the component, on the screen. */
    public static void placeNear(Window window, Component component) {
        Point p = component.getLocationOnScreen();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = window.getSize();
        // Clamped to the screen: a 300-wide window under a component at x 900 on a 1024-wide
        // screen goes to x 724.
        int x = Math.max(0, Math.min(p.x, screen.width - size.width));
        int y = Math.max(0, Math.min(p.y + component.getHeight(), screen.height - size.height));
        window.setLocation(x, y);
    }

    /** Gives a new window the designer's look. */
    public static void prepareWindow(Window window) {
        window.setBackground(DesignerColors.getBackgroundColor());
        window.setFont(DesignerFonts.defaultFont);
    }

    /**
     * The frame the component stands in; for a component in no frame, the application's shared
     * owner frame, so that dialogs always have an owner.
     */
    public static Frame getFrame(Component component) {
        Window window = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
        // A dialog is followed up through its owners until a Frame is reached.
        while (window != null && !(window instanceof Frame)) {
            window = window.getOwner();
        }
        // getRootFrame is one shared frame, so every dialog outside a frame gets the same owner.
        return window != null ? (Frame) window : JOptionPane.getRootFrame();
    }

    /** The designer's main frame, the owner of its dialogs. */
    public static Frame getParentFrame() {
        return JOptionPane.getRootFrame();
    }

    /** The path written with this system's separators. */
    public static String toDisplayPath(String path) {
        // Both separators become the system's: a/b\c gives a\b\c on Windows.
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }
}
