package unnamed;

import java.awt.Desktop;
import java.io.File;

/**
 * Opens a file as the desktop would on a double click, such as a built installer the designer
 * tries out.
 */
public class NativeLauncher {
    public static void launch(File file) {
        // Without a desktop that can open files, only a line on standard error results; nothing is
        // thrown.
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            System.err.println("No desktop is available to open " + file);
            return;
        }
        try {
            Desktop.getDesktop().open(file);
        } catch (Exception e) {
            System.err.println("Unable to open " + file + ": " + e);
        }
    }

    /** Starts a Mac OS X application (a .app folder), as the Finder does. */
    public static void launchMacApplication(File application) {
        // A .app folder opens through the same Desktop call.
        launch(application);
    }
}
