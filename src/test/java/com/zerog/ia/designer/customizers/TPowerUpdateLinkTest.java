/*
 * Drives the PowerUpdate link screen against a fresh project with no real browser. It first reads
 * the text of the screen's HTML pane. It then clicks the open button on the event thread and polls
 * for the error dialog that appears when the browser launch fails. System.err is captured only
 * around the click, so the launcher's message can be checked once the dialog is found and
 * disposed.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Desktop;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerButton;
import unnamed.HtmlPane;
import unnamed.ZeroGMessageDialog;

class TPowerUpdateLinkTest {
    /**
     * The screen shows the page shipped in resource/extras, and its button hands the updates
     * address to the browser launcher. Without a browser (xvfb) the launcher fails naming the
     * address, which the screen prints before showing its error message.
     */
    @Test
    void showsThePageAndItsButtonOpensTheUpdatesSite(@TempDir File dir) throws Exception {
        // Skipped where the desktop can browse, because the click would then open a real browser
        // instead of failing.
        assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE),
                "a real browser would be opened");
        ZGPathManager.getInstance().initialize(); // as the designer starts: $IA_HOME$ is the working folder
        TPowerUpdateLink screen = new TPowerUpdateLink();
        screen.createUI();
        screen.setObject(ScreenTesting.newProject(dir));

        HtmlPane page = ScreenTesting.widget(screen, "linkPane");
        String text = page.getDocument().getText(0, page.getDocument().getLength());
        assertTrue(text.contains("Sample Vendor PowerUpdate web site"), text);

        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so each print reaches the buffer at once; the finally block puts the
        // original stream back even if the wait throws.
        System.setErr(new PrintStream(printed, true));
        ZeroGMessageDialog message = null;
        try {
            DesignerButton open = ScreenTesting.widget(screen, "openButton");
            // The click is queued rather than run here, since it shows a dialog the test thread
            // must be free to look for.
            SwingUtilities.invokeLater(open::doClick);
            // Polls every 100 ms for at most 100 rounds, about ten seconds, and stops as soon as a
            // showing message dialog is found.
            for (int i = 0; i < 100 && message == null; i++) {
                Thread.sleep(100);
                for (Window w : Window.getWindows()) {
                    if (w instanceof ZeroGMessageDialog && w.isShowing()) {
                        message = (ZeroGMessageDialog) w;
                    }
                }
            }
        } finally {
            System.setErr(err);
        }
        assertNotNull(message, "no error message shown");
        ZeroGMessageDialog shown = message;
        // Closed on the event thread and waited for, so the dialog is gone before the printed text
        // is checked and the test ends.
        SwingUtilities.invokeAndWait(shown::dispose);
        assertTrue(printed.toString().contains("No desktop browser is available to open http://www.updates.example"), printed.toString());
    }
}
