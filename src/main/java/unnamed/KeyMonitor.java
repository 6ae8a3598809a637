/*
 * Keeps one shared set of key listeners and hooks the AWT toolkit for key events only while that
 * set is not empty. While hooked, every pressed, released or typed key event of the application
 * reaches each listener. The hook is added when the first listener registers and removed when the
 * last one leaves.
 */
package unnamed;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Tells the registered key listeners of every key event of the application, whichever component
 * has the focus.
 */
public class KeyMonitor {
    private static final KeyMonitor instance = new KeyMonitor();
    private final Vector listeners = new Vector();
    /**
     * Kept as one object so that unregister removes the very hook that register added; the cast
     * holds because the hook is installed for key events only.
     */
    private final AWTEventListener dispatcher = event -> dispatch((KeyEvent) event);

    public static KeyMonitor getInstance() {
        return instance;
    }

    public synchronized void register(KeyListener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.addElement(listener);
        if (listeners.size() == 1) {
            Toolkit.getDefaultToolkit().addAWTEventListener(dispatcher, AWTEvent.KEY_EVENT_MASK);
        }
    }

    public synchronized void unregister(KeyListener listener) {
        if (listeners.removeElement(listener) && listeners.isEmpty()) {
            Toolkit.getDefaultToolkit().removeAWTEventListener(dispatcher);
        }
    }

    private void dispatch(KeyEvent event) {
        Object[] current;
        synchronized (this) {
            // Listeners may register or unregister during a callback, since the loop runs over
            // this copy.
            current = listeners.toArray();
        }
        for (int i = 0; i < current.length; i++) {
            KeyListener listener = (KeyListener) current[i];
            switch (event.getID()) {
                case KeyEvent.KEY_PRESSED:
                    listener.keyPressed(event);
                    break;
                case KeyEvent.KEY_RELEASED:
                    listener.keyReleased(event);
                    break;
                case KeyEvent.KEY_TYPED:
                    listener.keyTyped(event);
                    break;
                default:
                    break;
            }
        }
    }
}
