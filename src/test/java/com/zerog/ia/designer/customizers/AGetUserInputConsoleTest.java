/*
 * Drives the console user-input dashboard end to end: it types a title and prompt, picks multiple
 * choice as the input method, fills two entries through the entry editor, and names the result
 * variable. The values are checked on the live action, then the project is saved and reopened and
 * its first pre-install action is checked again. This covers both the dashboard-to-action binding
 * and the saving of every field, including each entry's default selection.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ACreateDialogTest.atom;
import static com.zerog.ia.designer.customizers.ACreateDialogTest.configure;
import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.GetUserInputConsole;

import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;
import unnamed.OkCancelPanel;

class AGetUserInputConsoleTest {
    @TempDir
    Path tmp;

    @Test
    void consoleInputIsEditedAndKept() throws Exception {
        Installer installer = newProject(tmp.toFile());
        GetUserInputConsole action = new GetUserInputConsole();
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        AGetUserInputConsole dashboard = (AGetUserInputConsole) DesignerClassProvider.getInstance().getDashboard(null, GetUserInputConsole.class);
        dashboard.setObject(action);

        type(widget(dashboard, "titleField"), "Options");
        type(ScreenTesting.<DesignerTextArea>widget(dashboard, "promptField").textArea, "Choose the options:");
        // Selecting the combo item writes the input method to the action at once, as the next
        // assertion checks.
        ScreenTesting.<JComboBox>widget(dashboard, "inputMethodCombo").setSelectedItem(GetUserInputConsole.MULTIPLE_CHOICE);
        assertEquals(GetUserInputConsole.MULTIPLE_CHOICE, action.getInputMethod());
        // configure, shared with the create-dialog test, gets the entry editor's name and two
        // label and selection pairs, the first not selected and the second selected, and returns
        // the dialog's OK/Cancel panel.
        OkCancelPanel buttons = configure(dashboard, "entryEditor", "Fast", ACreateDialogTest.NOT_SELECTED, "Safe", ACreateDialogTest.SELECTED);
        // The OK click runs on the event dispatch thread through invokeAndWait, so the entries are
        // in the table before row 1 is read below.
        SwingUtilities.invokeAndWait(() -> buttons.okButton.doClick());
        type(widget(dashboard, "variableNameField"), "$OPTIONS$");
        assertEquals("Options", action.getTitle());
        assertEquals("Choose the options:", action.getPrompt());
        assertEquals("$OPTIONS$", action.getVariableName());
        assertEquals("Safe", ScreenTesting.<JTable>widget(dashboard, "entryTable").getValueAt(1, 0));
        assertTrue(installer.getSaveDirty());

        // After the round trip the entry atoms keep their order: index 0 is Fast with no default
        // selection, and index 1 is Safe with one.
        GetUserInputConsole kept = (GetUserInputConsole) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("Options", kept.getTitle());
        assertEquals("Choose the options:", kept.getPrompt());
        assertEquals(GetUserInputConsole.MULTIPLE_CHOICE, kept.getInputMethod());
        assertEquals("$OPTIONS$", kept.getVariableName());
        assertEquals("Fast", atom(kept.getEntryAtoms(), 0).getLabel());
        assertFalse(atom(kept.getEntryAtoms(), 0).getDefaultSelected());
        assertTrue(atom(kept.getEntryAtoms(), 1).getDefaultSelected());
    }
}
