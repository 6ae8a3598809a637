/*
 * Checks the graphical uninstall-complete dashboard. A single message area is shared by a
 * five-entry status combo: entry 0 shows the success message and entry 1 the incomplete message.
 * Text typed while an entry is selected changes only that entry's message. The display check box
 * turns showing the panel on or off, and the unhandled-file-list check box is enabled only while
 * the display box is set.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.UninstallCompleteAction;

import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;

class AUninstallCompleteActionTest {
    @TempDir
    Path tmp;

    @Test
    void showsAndEditsTheMessagesAndFlags() throws Exception {
        Installer installer = newProject(tmp.toFile());
        UninstallCompleteAction action = new UninstallCompleteAction();
        action.setSuccessMessage("All removed");
        action.setIncompleteMessage("Some files stay");
        action.setShowsUnhandledFileList(false);
        installer.getPostUninstallActions().add(action);
        action.setInstaller(installer);
        AUninstallCompleteAction dashboard = (AUninstallCompleteAction) DesignerClassProvider.getInstance().getDashboard(null, UninstallCompleteAction.class);
        dashboard.setObject(action);
        JComboBox statuses = widget(dashboard, "statusCombo");
        DesignerTextArea message = widget(dashboard, "messageArea");

        // The display box starts checked for a new action, while the file-list box reflects the
        // false set on the action before binding.
        assertTrue(dashboard.displayCheckBox.isSelected());
        assertFalse(dashboard.unhandledFileListCheckBox.isSelected());
        assertEquals(5, statuses.getItemCount());
        assertEquals("All removed", message.getText());
        // Choosing entry 1 reloads the shared area with the incomplete message.
        statuses.setSelectedIndex(1);
        assertEquals("Some files stay", message.getText());

        type(message.textArea, "Delete the rest by hand");
        type(ScreenTesting.<JTextField>widget(dashboard, "titleField"), "Goodbye");
        dashboard.unhandledFileListCheckBox.doClick();
        assertEquals("Delete the rest by hand", action.getIncompleteMessage());
        // The success message is unchanged, which proves the area edits only the message of the
        // status selected in the combo.
        assertEquals("All removed", action.getSuccessMessage());
        assertEquals("Goodbye", action.getTitle());
        assertTrue(action.getShowsUnhandledFileList());

        // Clearing the display box turns off the panel and disables the dependent file-list box;
        // the file-list value set earlier stays on the action.
        dashboard.displayCheckBox.doClick();
        assertFalse(action.getShowsPanel());
        assertFalse(dashboard.unhandledFileListCheckBox.isEnabled());
        assertTrue(installer.getSaveDirty());
    }
}
