/*
 * Checks that the console uninstall-complete dashboard loads the action's title, message and
 * incomplete message into its fields, and writes edits back to the action. The test reads the
 * dashboard's fields directly because the test shares its package. The two message widgets are
 * wrappers whose inner textArea receives the typing, while getText is read on the wrapper itself.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AUninstallCompleteActionConsoleTest {
    @TempDir
    Path tmp;

    @Test
    void showsAndEditsBothMessages() throws Exception {
        Installer installer = newProject(tmp.toFile());
        UninstallCompleteActionConsole action = new UninstallCompleteActionConsole();
        action.setTitle("Done");
        action.setMessage("All removed");
        action.setIncompleteMessage("Some files stay");
        installer.getPostUninstallActions().add(action);
        action.setInstaller(installer);
        AUninstallCompleteActionConsole dashboard = (AUninstallCompleteActionConsole) DesignerClassProvider.getInstance().getDashboard(null, UninstallCompleteActionConsole.class);
        dashboard.setObject(action);

        // Values are set on the action before setObject, so these checks show the dashboard loads
        // them when it is bound.
        assertEquals("Done", dashboard.titleField.getText());
        assertEquals("All removed", dashboard.messageArea.getText());
        assertEquals("Some files stay", dashboard.incompleteMessageField.getText());

        type(dashboard.titleField, "Finished");
        // Typing goes into the wrapper's inner textArea, the component the user edits; the action
        // is then read to confirm the wrapper passed the change on.
        type(dashboard.messageArea.textArea, "Everything is gone");
        type(dashboard.incompleteMessageField.textArea, "Remove the rest by hand");
        assertEquals("Finished", action.getTitle());
        assertEquals("Everything is gone", action.getMessage());
        assertEquals("Remove the rest by hand", action.getIncompleteMessage());
        // Edits to all three widgets leave the project marked as needing a save.
        assertTrue(installer.getSaveDirty());
    }
}
