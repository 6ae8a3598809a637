package unnamed;

import javax.swing.JWindow;

/**
 * The window shown while the installer starts; the install wizard closes it when its own frame
 * shows.
 */
public class SplashWindow extends JWindow {
}
