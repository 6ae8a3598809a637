package unnamed;

import java.awt.EventQueue;
import java.awt.Frame;

import com.zerog.ui.gui.iStandardDialog;

/**
 * Makes the installer's dialogs: alerts and the wait window.
 */
public class DialogFactory {
    /** An alert with a title, a heading and a message; see ZeroGMessageDialog. */
    public static iStandardDialog createStandardDialog(Frame owner, String title, String heading, String message) {
        return new ZeroGMessageDialog(owner, title, heading, message);
    }

    /**
     * A wait window with no image, already on its way to the screen: it is modal, so it is shown
     * on the event thread and this call returns at once. The message sizes the window.
     */
    public static MessageWindow createMessageWindow(Frame owner, String title, String message) {
        final MessageDialog dialog = new MessageDialog(owner, null, title, message, 0);
        // setVisible on a modal dialog blocks until it closes, so it is posted to the event queue.
        // The window may not be showing yet when the caller gets it.
        EventQueue.invokeLater(() -> dialog.setVisible(true));
        return dialog;
    }
}
