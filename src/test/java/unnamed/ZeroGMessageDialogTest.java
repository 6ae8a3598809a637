/*
 * Checks that pressing the cancel button of the message dialog closes the modal dialog and reports
 * 2 as the last button pressed. It also checks that action listeners hear of it with the dialog as
 * the source. The button is found by its new label and clicked from a second thread, because the
 * modal setVisible call holds the test thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ZeroGMessageDialogTest {

    /**
     * Searches depth first for the first button whose text equals text and returns null when none
     * matches. text must not be null.
     */
    static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = find((Container) child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    @Test
    void cancelClosesTheModalDialogAndIsReportedAsButtonTwo() throws Exception {
        ZeroGMessageDialog dialog = new ZeroGMessageDialog((Frame) null, "Exit", "Quit the install?", "Nothing is installed yet.");
        dialog.setDefaultButtonLabel("Resume");
        dialog.setCancelButtonLabel("Quit");
        // The cancel button is labelled Quit and made visible, and the default button reads
        // Resume.
        dialog.setCancelButtonVisible(true);
        AtomicReference<Object> source = new AtomicReference<>();
        dialog.addActionListener(e -> source.set(e.getSource()));
        Thread clicker = new Thread(() -> {
            try {
                while (!dialog.isShowing()) {
                    Thread.sleep(20);
                }
                SwingUtilities.invokeAndWait(() -> find(dialog, "Quit").doClick());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        clicker.start();
        dialog.setVisible(true); // modal: returns once a button closes it
        // Waits up to 5 seconds for the clicker thread to end once the dialog has closed.
        clicker.join(5000);
        try {
            assertEquals(2, dialog.getLastButtonPressed());
            assertSame(dialog, source.get());
        } finally {
            dialog.dispose();
        }
    }
}
