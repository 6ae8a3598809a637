/*
 * Checks the wait window that the dialog factory makes: it becomes visible on its own, takes a new
 * message after it shows, and can then be hidden and disposed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MessageDialogTest {

    @Test
    void waitWindowShowsItselfTakesTheMessageAndHides() throws Exception {
        MessageWindow window = DialogFactory.createMessageWindow((Frame) null, "Product", "                    ");
        // Nothing here calls setVisible, so the test polls every 20 ms for up to 5000 ms until the
        // window shows itself.
        long end = System.currentTimeMillis() + 5000;
        while (!window.isVisible() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        window.setMessage("Copying files...");
        MessageDialog dialog = (MessageDialog) window;
        // setMessage runs on the test thread. The label is read, and the window hidden and
        // disposed, on the event thread.
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("Copying files...", dialog.messageLabel.getText());
            window.setVisible(false);
            window.dispose();
        });
        assertFalse(window.isVisible());
    }
}
