/*
 * Binds the dashboard for a console message action placed among the project's pre-uninstall
 * actions. It checks that the title and message are shown, and that typed edits are written back
 * to the action and mark the project as changed.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DisplayMessageConsole;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ADisplayMessageConsoleTest {
    @TempDir
    Path tmp;

    @Test
    void showsAndEditsTheConsoleMessage() throws Exception {
        Installer installer = newProject(tmp.toFile());
        DisplayMessageConsole action = new DisplayMessageConsole();
        action.setTitle("Note");
        action.setMessage("Read this");
        installer.getPreUninstallActions().add(action);
        action.setInstaller(installer);
        ADisplayMessageConsole dashboard = (ADisplayMessageConsole) DesignerClassProvider.getInstance().getDashboard(null, DisplayMessageConsole.class);
        dashboard.setObject(action);

        // The fields are read directly. messageArea reports its text itself, but typing goes into
        // its inner textArea.
        assertEquals("Note", dashboard.titleField.getText());
        assertEquals("Read this", dashboard.messageArea.getText());

        type(dashboard.titleField, "Goodbye");
        type(dashboard.messageArea.textArea, "Removing the product");
        // Each typed value replaces the earlier one on the action, since the getters no longer
        // return Note or Read this.
        assertEquals("Goodbye", action.getTitle());
        assertEquals("Removing the product", action.getMessage());
        assertTrue(installer.getSaveDirty());
    }
}
