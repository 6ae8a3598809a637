/*
 * Checks the ghost directory dashboard for a folder stored with overridden Unix permissions 755:
 * the permissions panel is visible, the override box is ticked and the value is shown. Typing
 * changes the permissions, unticking the override clears the field and makes it read-only, and the
 * classpath box adds the folder to the installer's classpath and then removes it.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AGhostDirectoryTest {
    @TempDir
    Path tmp;

    @Test
    void showsAndEditsTheMagicFoldersOptions() throws Exception {
        Installer installer = newProject(tmp.toFile());
        GhostDirectory folder = new GhostDirectory();
        folder.setDestinationFolderId(155);
        folder.setOverrideUnixPermissions(true);
        folder.setUnixPermissions("755");
        installer.getActions().add(folder);
        folder.setInstaller(installer);
        AGhostDirectory dashboard = (AGhostDirectory) DesignerClassProvider.getInstance().getDashboard(null, GhostDirectory.class);
        dashboard.setObject(folder);

        JTextField permissions = widget(dashboard, "unixPermsField");
        AbstractButton override = widget(dashboard, "overrideUnixBox");
        assertTrue(((Component) widget(dashboard, "unixPermsPanel")).isVisible());
        assertTrue(override.isSelected());
        assertEquals("755", permissions.getText());

        type(permissions, "700");
        assertEquals("700", folder.getUnixPermissions());
        // Unticking the override drops it on the folder and empties the field, so the 700 typed
        // before is no longer shown.
        override.doClick();
        assertFalse(folder.getOverrideUnixPermissions());
        assertFalse(permissions.isEditable());
        assertEquals("", permissions.getText());
        ((AbstractButton) widget(dashboard, "inClasspathBox")).doClick();
        // The classpath box toggles membership: the first click adds the folder and the second
        // removes it, and both edits leave the project dirty.
        assertTrue(installer.getClasspath().contains(folder));
        ((AbstractButton) widget(dashboard, "inClasspathBox")).doClick();
        assertFalse(installer.getClasspath().contains(folder));
        assertTrue(installer.getSaveDirty());
    }
}
