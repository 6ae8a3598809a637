/*
 * Checks the main-class chooser: it lists the class names it is given, selects the first one at
 * the start, and, after it is shown modally, reports the class the user double-clicks in
 * chosenClass. A second thread acts as the user, because the modal setVisible call holds the test
 * thread until the dialog closes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MainClassChooserDialogTest {

    @Test
    void listsTheClassesAndGivesTheOneDoubleClicked() throws Exception {
        final MainClassChooserDialog dialog = new MainClassChooserDialog(null, "Main class", true);
        dialog.addClasses(new Vector<String>(Arrays.asList("a.Main", "b.Main")).elements());
        // classList is a scroll pane, so the JList is the view of its viewport; the synthetic
        // click below must go to that list.
        final JList<?> list = (JList<?>) dialog.classList.getViewport().getView();
        assertEquals(2, list.getModel().getSize());
        assertEquals("a.Main", dialog.classList.getSelectedObject());

        // Once the modal dialog shows, the user double-clicks the second class.
        new Thread(() -> {
            try {
                while (!dialog.isShowing()) {
                    Thread.sleep(20);
                }
                SwingUtilities.invokeAndWait(() -> {
                    dialog.classList.select(1);
                    Rectangle row = list.getCellBounds(1, 1);
                    // A MOUSE_CLICKED event with click count 2, at a point one pixel inside row
                    // 1's cell bounds, acts as a double-click on "b.Main".
                    list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, row.x + 1, row.y + 1, 2, false));
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        dialog.setVisible(true);

        assertEquals("b.Main", dialog.chosenClass);
        dialog.dispose();
    }
}
