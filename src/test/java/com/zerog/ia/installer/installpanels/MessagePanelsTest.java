/*
 * Checks three message-style panels against the actions that make them: a DisplayMessage's title
 * and text, an ImportantNoteAction's file contents, and an UninstallCompleteAction's message,
 * which is chosen from installer variables. Each $NAME$ in the action settings is expected to be
 * replaced by that variable's value. shown lays a panel out, and text pulls out the contents of
 * the first text component.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.UninstallCompleteAction;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.PanelView;

class MessagePanelsTest {
    @TempDir
    Path tmp;

    @Test
    void theMessagePanelsShowWhatTheirActionsSay() throws Exception {
        VariableManager variables = VariableManager.getInstance();
        variables.setVariable("PRODUCT_NAME", "Widget");
        // With these two values the uninstall panel is expected to show the incomplete message,
        // then a blank line, then the reboot message, and not the success message.
        variables.setVariable("UNINSTALL_SUCCESS", "INCOMPLETE");
        variables.setVariable("RESTART_NEEDED", "YES_REQUIRED");
        variables.setVariable("NOTE_DIR", tmp.toString());
        Files.writeString(tmp.resolve("note.txt"), "Read this first.");

        DisplayMessage message = new DisplayMessage();
        message.setStepTitle("About $PRODUCT_NAME$");
        message.setMessage("$PRODUCT_NAME$ is ready.");
        ImportantNoteAction note = new ImportantNoteAction();
        // The path holds a variable, so the note can be read from the temporary folder only once
        // NOTE_DIR is resolved.
        note.setExistingFilePath("$NOTE_DIR$/note.txt");
        UninstallCompleteAction complete = new UninstallCompleteAction();
        complete.setSuccessMessage("All removed.");
        complete.setIncompleteMessage("Some files of $PRODUCT_NAME$ were left.");
        complete.setRebootRequiredMessage("Restart now.");

        assertEquals("About Widget", shown(message.getInstallPanel()).getTitle());
        assertEquals("Widget is ready.", text(shown(message.getInstallPanel())));
        assertEquals("Read this first.", text(shown(note.getInstallPanel())));
        assertEquals("Some files of Widget were left.\n\nRestart now.", text(shown(complete.getInstallPanel())));
        complete.setShowsPanel(false);
        // With the panel turned off, getInstallPanel returns null instead of a panel.
        assertNull(complete.getInstallPanel());
    }

    private static PanelView shown(PanelView panel) {
        assertTrue(panel.setupUI(null));
        return panel;
    }

    /**
     * Returns the text of the first JTextComponent met depth first, or null when the tree has
     * none; a container without one yields null, and the search goes on with its next sibling.
     */
    private static String text(Object c) {
        for (Component child : ((Container) c).getComponents()) {
            String found = child instanceof JTextComponent ? ((JTextComponent) child).getText()
                    : child instanceof Container ? text(child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
