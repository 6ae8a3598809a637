/*
 * Checks that the edit-variable dashboard shows an action's stored value next to a hint-coloured
 * default name, and that typing into its name and value fields writes both straight back into the
 * action. The action is put in the project's pre-install list and given the installer before the
 * dashboard is fetched and bound with setObject, so edits can mark the project dirty.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.EditVariableTable;

import java.nio.file.Path;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerColors;

class AEditVariableTableTest {
    @TempDir
    Path tmp;

    @Test
    void oneVariableIsShownAndEdited() throws Exception {
        Installer installer = newProject(tmp.toFile());
        EditVariableTable action = new EditVariableTable();
        action.setValue("old");
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        // The class provider is loaded before it is asked for the dashboard that matches the
        // action's class.
        DesignerClassProvider.getInstance().load();
        AEditVariableTable dashboard = (AEditVariableTable) DesignerClassProvider.getInstance().getDashboard(null, action.getClass());
        dashboard.setObject(action);

        JTextField name = widget(dashboard, "nameField");
        JTextField value = widget(dashboard, "valueField");
        assertEquals(EditVariableTable.DEFAULT_NAME_TEXT, name.getText());
        assertEquals(DesignerColors.getHintColor(), name.getForeground());
        assertEquals("old", value.getText());
        // Only showing the action must not count as an edit.
        assertFalse(installer.getSaveDirty());

        type(name, "GREETING");
        type(value, "Hello $USER_NAME$");
        assertEquals("GREETING", action.getName());
        assertEquals("Hello $USER_NAME$", action.getValue());
        assertEquals(DesignerColors.getTextColor(), name.getForeground());
        // The visual name is the title constant, a colon and a space, then the typed name, here
        // TITLE + ": GREETING".
        assertEquals(EditVariableTable.TITLE + ": GREETING", action.getVisualName());
        assertTrue(installer.getSaveDirty());
    }
}
