/*
 * Checks the environment-variable dashboard. A post-install action's variable name, value, append
 * mode and user scope must appear in their fields and radio buttons, and typing or clicking must
 * write each back to the action, update its visual name and mark the project as changed.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.EditEnvironment;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AEditEnvironmentTest {
    @TempDir
    Path tmp;

    @Test
    void environmentVariableAndModeAreShownAndEdited() throws Exception {
        Installer installer = newProject(tmp.toFile());
        EditEnvironment action = new EditEnvironment();
        action.setVariable("PATH");
        action.setValue("/opt/app/bin");
        // Append mode 2 is expected to select prependRadio, and isUserMode false to select
        // allUsersRadio.
        action.setAppendMode(2);
        action.setIsUserMode(false);
        installer.getPostInstallActions().add(action);
        action.setInstaller(installer);
        DesignerClassProvider.getInstance().load();
        // After load, the dashboard is looked up by the action's runtime class.
        AEditEnvironment dashboard = (AEditEnvironment) DesignerClassProvider.getInstance().getDashboard(null, action.getClass());
        dashboard.setObject(action);

        assertEquals("PATH", ScreenTesting.<JTextField>widget(dashboard, "variableField").getText());
        assertEquals("/opt/app/bin", ScreenTesting.<JTextField>widget(dashboard, "valueField").getText());
        assertTrue(ScreenTesting.<AbstractButton>widget(dashboard, "prependRadio").isSelected());
        assertTrue(ScreenTesting.<AbstractButton>widget(dashboard, "allUsersRadio").isSelected());

        type(widget(dashboard, "variableField"), "APP_HOME");
        type(widget(dashboard, "valueField"), "$USER_INSTALL_DIR$");
        // replaceRadio stores append mode 3. currentUserRadio sets user mode to true, and
        // allUsersRadio sets it back to false.
        ScreenTesting.<AbstractButton>widget(dashboard, "replaceRadio").doClick();
        ScreenTesting.<AbstractButton>widget(dashboard, "currentUserRadio").doClick();
        assertEquals("APP_HOME", action.getVariable());
        assertEquals("$USER_INSTALL_DIR$", action.getValue());
        assertEquals(3, action.getAppendMode());
        assertTrue(action.getIsUserMode());
        ScreenTesting.<AbstractButton>widget(dashboard, "allUsersRadio").doClick();
        assertFalse(action.getIsUserMode());
        // The visual name is DISPLAY_NAME, then a colon and a space, then the current variable, so
        // renaming to APP_HOME gives DISPLAY_NAME + ": APP_HOME".
        assertEquals(EditEnvironment.DISPLAY_NAME + ": APP_HOME", action.getVisualName());
        assertTrue(installer.getSaveDirty());
    }
}
