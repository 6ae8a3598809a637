/*
 * Checks that the console important-note dashboard shows the default title in the hint colour when
 * no title is set, shows the stored file path and step prompt, and does not mark the project dirty
 * by showing them. Typing a title and a prompt writes them to the note, turns the title to the
 * normal text colour and marks the project dirty.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ImportantNoteActionConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;

import java.nio.file.Path;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerColors;

class AImportantNoteActionConsoleTest {
    @TempDir
    Path tmp;

    @Test
    void showsTheConsoleNoteWithHintsAndTakesEdits() throws Exception {
        Installer installer = newProject(tmp.toFile());
        ImportantNoteActionConsole note = new ImportantNoteActionConsole();
        note.setExistingFilePath("/etc/motd");
        note.setStepPrompt("Press Enter");
        installer.getPreInstallActions().add(note);
        note.setInstaller(installer);
        AImportantNoteActionConsole dashboard = (AImportantNoteActionConsole) DesignerClassProvider.getInstance().getDashboard(null, ImportantNoteActionConsole.class);
        dashboard.setObject(note);

        JTextField title = widget(dashboard, "titleField");
        // No title was set on the note, so the field shows the console action's default title, and
        // the hint colour sets it apart from typed text.
        assertEquals(InstallConsoleAction.DEFAULT_TITLE, title.getText());
        assertEquals(DesignerColors.getHintColor(), title.getForeground());
        assertEquals("/etc/motd", ((JTextField) widget(dashboard, "existingFilePathField")).getText());
        assertEquals("Press Enter", ((JTextField) widget(dashboard, "promptField")).getText());
        assertFalse(installer.getSaveDirty());

        type(title, "Before you go on");
        type(widget(dashboard, "promptField"), "Press Enter to go on");
        assertEquals("Before you go on", note.getTitle());
        assertEquals("Press Enter to go on", note.getStepPrompt());
        // Once a real title is typed, the field switches from the hint colour to the normal text
        // colour.
        assertEquals(DesignerColors.getTextColor(), title.getForeground());
        assertTrue(installer.getSaveDirty());
    }
}
