/*
 * Checks the important-note dashboard for a note stored as a resource path and name: the two are
 * shown joined by the platform separator, the acceptance panel is not in the layout, and showing
 * does not dirty the project. Typing a new path splits it back into resource path and name, and
 * the existing-file button switches to a typed file path that is stored on the note.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ImportantNoteAction;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AImportantNoteActionTest {
    @TempDir
    Path tmp;

    @Test
    void showsTheNotesFileAndTakesAnotherOne() throws Exception {
        Installer installer = newProject(tmp.toFile());
        ImportantNoteAction note = new ImportantNoteAction();
        note.setResourcePath("notes");
        note.setResourceName("readme.txt");
        installer.getPreInstallActions().add(note);
        note.setInstaller(installer);
        AImportantNoteAction dashboard = (AImportantNoteAction) DesignerClassProvider.getInstance().getDashboard(null, ImportantNoteAction.class);
        dashboard.setObject(note);

        JTextField resourceFile = widget(dashboard, "resourceFileField");
        assertEquals("notes" + File.separator + "readme.txt", resourceFile.getText());
        // A null parent means the acceptance panel is not part of the component tree for this
        // note.
        assertNull(((Component) widget(dashboard, "acceptancePanel")).getParent());
        assertFalse(installer.getSaveDirty());

        type(resourceFile, "docs" + File.separator + "note.txt");
        // The text docs, separator, note.txt is split at the separator into path docs and name
        // note.txt.
        assertEquals("docs", note.getResourcePath());
        assertEquals("note.txt", note.getResourceName());
        ((AbstractButton) widget(dashboard, "existingFileButton")).doClick();
        type(widget(dashboard, "existingFilePathField"), "$USER_INSTALL_DIR$/note.txt");
        assertEquals("$USER_INSTALL_DIR$/note.txt", note.getExistingFilePath());
        assertTrue(installer.getSaveDirty());
    }
}
