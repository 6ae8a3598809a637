/*
 * Checks that the OK and Cancel buttons of the panel built around a content component notify their
 * listeners. The notices carry the commands Accepted and Cancel and have the content as the event
 * source.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class OkCancelPanelTest {

    @Test
    void reportsOkAndCancelToItsListeners() {
        JLabel content = new JLabel("variables");
        OkCancelPanel panel = new OkCancelPanel(content, "Edit");
        List<String> heard = new ArrayList<>();
        panel.addAcceptListener(e -> heard.add(e.getActionCommand() + "@" + (e.getSource() == content)));
        panel.addCancelListener(e -> heard.add(e.getActionCommand() + "@" + (e.getSource() == content)));

        panel.okButton.doClick();
        panel.cancelButton.doClick();
        // An editor holding an invalid edit keeps OK from accepting.
        panel.validator = () -> true;
        panel.okButton.doClick();

        // Only two notices are expected, so the third click, made once the validator is set to
        // return true, reaches no listener.
        assertEquals(List.of("Accepted@true", "Cancel@true"), heard);
    }
}
