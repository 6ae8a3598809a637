/*
 * Edits the project info screen's text fields and buttons against a fresh project. It checks that
 * each change reaches the installer model, marks the project dirty and updates the host's title,
 * then that it survives save and reopen.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TProjInfoTest {
    @TempDir
    Path tmp;

    @Test
    void namesAndInstallLogAreEditedIntoTheProject() throws Exception {
        Installer installer = newProject(tmp.toFile());
        Host host = new Host();
        TProjInfo screen = new TProjInfo(new ZGTaskButton("Project Info", null), host);
        screen.createUI();
        screen.setObject(installer);
        // Loading the project into the screen must not itself mark it dirty, so the dirty flag
        // seen later comes from the edits.
        assertFalse(installer.getSaveDirty());

        type(ScreenTesting.<JTextField>widget(screen, "installerTitleField"), "My Installer");
        type(ScreenTesting.<JTextField>widget(screen, "productNameField"), "Acme");
        assertEquals("Acme", installer.getInstallerInfoData().getProductName());
        assertTrue(host.titleUpdates > 0);
        // The surrounding spaces do not survive: the name reads back trimmed as Setup.
        type(ScreenTesting.<JTextField>widget(screen, "installerNameField"), " Setup ");
        ScreenTesting.<AbstractButton>widget(screen, "plainTextFormatButton").doClick();
        // The log box starts ticked, so this click turns logging off, as the reopened project
        // shows; after the plain text button the format reads back as 1.
        ScreenTesting.<AbstractButton>widget(screen, "generateLogCheckBox").doClick();
        assertTrue(installer.getSaveDirty());

        Installer reopened = saveAndReopen(installer);
        assertEquals("My Installer", reopened.getInstallerInfoData().getInstallerTitle());
        assertEquals("Setup", reopened.getInstallerInfoData().getInstallerName());
        assertFalse(reopened.getInstallLogEnabled());
        assertEquals(1, reopened.getInstallLogFormat());
    }
}
