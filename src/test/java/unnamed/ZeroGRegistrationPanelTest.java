/*
 * Checks the registration form. With every field filled, a made-up serial number is refused with
 * an alert, and sending the registration shows an alert holding the
 * registrationServiceNotAvailable text. Registering from the designer's preferences window is
 * refused the same way, and the product stays unlicensed. Each call that shows an alert runs on a
 * worker thread while the test finds the alert window, reads its label texts and hides it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class ZeroGRegistrationPanelTest {
    /** The texts of the labels in the container. */
    static String texts(Container container) {
        StringBuffer all = new StringBuffer();
        for (Component c : container.getComponents()) {
            if (c instanceof JLabel) {
                all.append(((JLabel) c).getText()).append('\n');
            }
            if (c instanceof Container) {
                all.append(texts((Container) c));
            }
        }
        return all.toString();
    }

    /** Runs the call off the event thread, as the host does, and gives the alert it shows and its result. */
    static Object[] alertOf(Callable<Boolean> call) throws Exception {
        // A single worker thread runs the call, so the call may wait on its alert while this
        // thread looks for that alert.
        ExecutorService host = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> result = host.submit(call);
            ZeroGAlertDialog alert = null;
            // Polls every 50 ms, up to 200 times (about 10 seconds), for any showing alert window.
            for (int i = 0; i < 200 && alert == null; i++) {
                Thread.sleep(50);
                for (Window w : Window.getWindows()) {
                    if (w instanceof ZeroGAlertDialog && w.isShowing()) {
                        alert = (ZeroGAlertDialog) w;
                    }
                }
            }
            String text = texts(alert.getContentPane());
            ZeroGAlertDialog shown = alert;
            // Hides the alert on the event thread. result.get then waits for the call to return
            // its result.
            SwingUtilities.invokeAndWait(() -> shown.setVisible(false));
            return new Object[] { text, result.get() };
        } finally {
            host.shutdown();
        }
    }

    /**
     * The registration form, filled in: its serial number is refused (no serial decodes), and
     * sending the registration gets the refusal of the service's stand-in, which it shows.
     */
    @Test
    void theFormRefusesTheSerialAndShowsTheServicesRefusal() throws Exception {
        ZeroGRegistrationPanel panel = new ZeroGRegistrationPanel(null);
        assertFalse(ZeroGLicense.isLicensed());
        // fieldList is private and holds the form's text fields. Each field is set to x, so the
        // form counts as filled.
        Field list = ZeroGRegistrationPanel.class.getDeclaredField("fieldList");
        list.setAccessible(true);
        for (Object field : (Vector) list.get(panel)) {
            ((JTextField) field).setText("x");
        }
        assertTrue(panel.areFieldsFilled());

        // register must return false for this serial, and the alert must include the second
        // serial-number error message.
        Object[] serial = alertOf(() -> panel.register("1234-5678"));
        assertEquals(Boolean.FALSE, serial[1]);
        assertTrue(((String) serial[0]).contains(ZeroGRegistrationResult.SERIAL_NUMBER_ERROR_MESSAGE[1]), (String) serial[0]);

        // Sending the filled form must also return false, with an alert holding the
        // registrationServiceNotAvailable text.
        Object[] sent = alertOf(panel::submitRegistration);
        assertEquals(Boolean.FALSE, sent[1]);
        assertTrue(((String) sent[0]).contains("registrationServiceNotAvailable"), (String) sent[0]);
    }

    /** File > Preferences shows the form; Register with made-up details is refused, as no serial decodes. */
    @Test
    void registeringFromTheDesignersPreferencesIsRefused() throws Exception {
        JMenu file = new ZeroGDesigner(null).frame.getJMenuBar().getMenu(0);
        for (Component item : file.getMenuComponents()) {
            // Clicks, on the event thread, the File menu item whose text is "preferences".
            if ("preferences".equals(((JMenuItem) item).getText())) {
                SwingUtilities.invokeAndWait(((JMenuItem) item)::doClick);
            }
        }
        DesignerPreferences preferences = InstallerWizardTest.showing(DesignerPreferences.class);
        Field list = ZeroGRegistrationPanel.class.getDeclaredField("fieldList");
        list.setAccessible(true);
        // Register must stay disabled while the registration fields are still empty.
        assertFalse(preferences.registerButton.isEnabled());
        // The fields are typed into on the event thread, after which Register must be enabled.
        SwingUtilities.invokeAndWait(() -> {
            try {
                for (Object field : (Vector) list.get(preferences.registrationPanel)) {
                    ((JTextField) field).replaceSelection("1234");
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(preferences.registerButton.isEnabled());

        Object[] refused = alertOf(() -> {
            // The click is queued on the event thread and the call returns true straight away, so
            // only the alert text that the click brings up is checked.
            SwingUtilities.invokeLater(preferences.registerButton::doClick);
            return true;
        });
        assertTrue(((String) refused[0]).contains(ZeroGRegistrationResult.SERIAL_NUMBER_ERROR_MESSAGE[1]), (String) refused[0]);
        // The refusal must leave the product unlicensed.
        assertFalse(ZeroGLicense.isLicensed());
        preferences.dispose();
    }
}
