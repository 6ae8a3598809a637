/*
 * Checks the sub-installer dashboard, which holds a static panel and a dynamic panel and shows one
 * or the other depending on the action it is given. A plain Subinstaller placed in a magic
 * folder's ghost directory is edited through the static panel, and its install-time settings are
 * read back after saveAndReopen. A second Subinstaller, whose project is a DynamicMergeModule,
 * makes the same dashboard switch to the dynamic panel showing the module's path.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.DynamicMergeModule;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Subinstaller;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ASuperSubinstallerTest {
    @TempDir
    Path tmp;

    /**
     * A sub-installer's dashboard shows the merge module panel for a plain one: switched to
     * locate the module at install time, given its location and kept out of the pre-install
     * run, the action keeps that when saved; a dynamic merge module's sub-installer shows the
     * panel with the module's path.
     */
    @Test
    void editsASubinstallerAndShowsADynamicOne() throws Exception {
        Installer installer = newProject(tmp.toFile());
        Subinstaller action = new Subinstaller();
        // The reopened project is searched in the same magic folder, so both lookups must use the
        // same number.
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(action);
        action.addToInstallTree();

        DesignerClassProvider.getInstance().load();
        ASuperSubinstaller dashboard = (ASuperSubinstaller) DesignerClassProvider.getInstance().getDashboard(null, Subinstaller.class);
        dashboard.setObject(action);
        ASubinstaller panel = widget(dashboard, "staticPanel");
        assertTrue(panel.isVisible());
        ScreenTesting.<AbstractButton>widget(panel, "locateAtInstallTimeButton").doClick();
        // The button writes through to the action immediately, before any save.
        assertTrue(action.getUsesInstallTimeSubInstaller());
        type(ScreenTesting.<JTextField>widget(panel, "installTimeLocationField"), "/opt/modules/mm.iam.zip");
        // One click toggles the box, and the reopened action reports that the sub-installer is not
        // run in the pre-install step.
        ScreenTesting.<AbstractButton>widget(panel, "runPreInstallCheckBox").doClick();

        Installer reopened = saveAndReopen(installer);
        Subinstaller kept = (Subinstaller) reopened.getGhostDirectory(MagicFolder.get(155)).getVisualChildAt(0);
        assertTrue(kept.getUsesInstallTimeSubInstaller());
        assertEquals("/opt/modules/mm.iam.zip", kept.getInstallTimeSubInstallerPath());
        assertFalse(kept.getRunPreInstall());

        DynamicMergeModule module = new DynamicMergeModule();
        module.setProjectLocation(new File(tmp.toFile(), "mm.iam.zip").getPath());
        Subinstaller dynamic = new Subinstaller();
        // Giving the action a DynamicMergeModule as its project is what makes the dashboard choose
        // the dynamic panel. This action is never added to the installer and is only displayed.
        dynamic.setProject(module);
        dashboard.setObject(dynamic);
        ADynamicSubinstaller dynamicPanel = widget(dashboard, "dynamicPanel");
        assertTrue(dynamicPanel.isVisible());
        // The dashboard swaps panels on setObject, hiding the static panel while the dynamic one
        // is shown.
        assertFalse(panel.isVisible());
        assertEquals(module.getProjectLocation(), ScreenTesting.<JTextField>widget(dynamicPanel, "pathField").getText());
    }
}
