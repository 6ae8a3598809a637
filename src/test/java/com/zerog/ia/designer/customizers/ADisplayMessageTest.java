/*
 * Drives the dashboard for a message step. It must show the step title, message, justification and
 * vertical alignment stored on the action, write typed text and radio choices back, and keep all
 * four through a save and reopen of the project.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DisplayMessage;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;

class ADisplayMessageTest {
    @TempDir
    Path tmp;

    @Test
    void showsAndEditsTheMessageAndItIsKept() throws Exception {
        Installer installer = newProject(tmp.toFile());
        DisplayMessage action = new DisplayMessage();
        action.setStepTitle("Hello");
        action.setMessage("Read this");
        // Justification 0 is expected to select leftRadio, and alignment 5 to select bottomRadio.
        action.setJustification(0);
        action.setAlignment(5);
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        ADisplayMessage dashboard = (ADisplayMessage) DesignerClassProvider.getInstance().getDashboard(null, DisplayMessage.class);
        dashboard.setObject(action);

        JTextField title = widget(dashboard, "titleField");
        assertEquals("Hello", title.getText());
        assertEquals("Read this", dashboard.messageArea.getText());
        assertTrue(ScreenTesting.<AbstractButton>widget(dashboard, "leftRadio").isSelected());
        assertTrue(ScreenTesting.<AbstractButton>widget(dashboard, "bottomRadio").isSelected());

        type(title, "Welcome");
        // messageArea is cast to DesignerTextArea to reach the textArea that receives the typing.
        type(((DesignerTextArea) dashboard.messageArea).textArea, "Nice to see you");
        // Clicking rightRadio sets justification to 2, and clicking topRadio sets alignment to 3,
        // as asserted below.
        ScreenTesting.<AbstractButton>widget(dashboard, "rightRadio").doClick();
        ScreenTesting.<AbstractButton>widget(dashboard, "topRadio").doClick();
        assertEquals("Welcome", action.getStepTitle());
        assertEquals("Nice to see you", action.getMessage());
        assertEquals(2, action.getJustification());
        assertEquals(3, action.getAlignment());
        // After these edits the project reports unsaved changes.
        assertTrue(installer.getSaveDirty());

        // The reopened project's first pre-install action must carry all four edited values.
        DisplayMessage kept = (DisplayMessage) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("Welcome", kept.getStepTitle());
        assertEquals("Nice to see you", kept.getMessage());
        assertEquals(2, kept.getJustification());
        assertEquals(3, kept.getAlignment());
    }
}
