package unnamed;

import com.zerog.ia.installer.InstallFrameConfigurator;

/**
 * Makes the install wizard's windows: its frame and its help window.
 */
public class FrameFactory {
    public static AAFrame createInstallFrame(String title, InstallFrameConfigurator frameConfigurator) {
        // Passes the title and configurator to AAFrame unchanged.
        return new AAFrame(title, frameConfigurator);
    }

    /** The help window over the frame; html chooses whether its text shows as HTML. */
    public static HelpWindow createHelpWindow(AAFrame frame, boolean modal, boolean html) {
        // The HTML choice is fixed when the window is made.
        return new HelpWindow(frame, modal, html);
    }
}
