/*
 * Checks that the dialog, given an anchor component, places its top-left corner at the anchor's
 * bottom-left corner on screen when it shows. It also checks that the dialog tells an owner frame
 * of the owner type when it is shown and when it is hidden. OwnerFrame records those calls as
 * "shown" and "hidden" notices.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ZeroGDialogTest {

    static class OwnerFrame extends JFrame implements ZeroGOwnerFrame {
        final List<String> notices = new ArrayList<>();

        public void dialogShown(ZeroGDialog dialog) {
            notices.add("shown");
        }

        public void dialogHidden(ZeroGDialog dialog) {
            notices.add("hidden");
        }
    }

    @Test
    void showsItselfJustBelowItsAnchorAndTellsItsOwner() throws Exception {
        // The whole test runs on the event thread, and setVisible(true) returns there before the
        // position is checked.
        SwingUtilities.invokeAndWait(() -> {
            OwnerFrame frame = new OwnerFrame();
            JButton anchor = new JButton("Anchor");
            frame.add(anchor);
            // The button is the only child of the content pane, so it fills it. If the button sat
            // at (108, 131) on screen and were 21 pixels high, the dialog would be expected at
            // (108, 152).
            frame.setBounds(100, 100, 200, 60);
            frame.setVisible(true);
            ZeroGDialog dialog = new ZeroGDialog(frame, "Options");
            dialog.anchor = anchor;
            dialog.setSize(150, 100);
            try {
                dialog.setVisible(true);
                Point below = anchor.getLocationOnScreen();
                below.translate(0, anchor.getHeight());
                assertEquals(below, dialog.getLocation());
                // The last notice is read after showing and again after hiding, so each step must
                // add its own notice.
                assertEquals("shown", frame.notices.get(frame.notices.size() - 1));
                dialog.setVisible(false);
                assertEquals("hidden", frame.notices.get(frame.notices.size() - 1));
            } finally {
                dialog.dispose();
                frame.dispose();
            }
        });
    }
}
