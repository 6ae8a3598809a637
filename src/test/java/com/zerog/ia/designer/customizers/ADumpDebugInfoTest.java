/*
 * Checks the debug-info dashboard. Its module list shows the install or the uninstall module names
 * depending on the bound action, preselects the action's saved modules, and writes the selection
 * and the file and console output choices back. One dashboard instance is rebound from an install
 * action to an uninstall action to check that the list, the selection and the path field follow
 * the new action.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.DumpDebugInfo;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerList;

class ADumpDebugInfoTest {
    @TempDir
    Path tmp;

    /**
     * Copies the list's items in display order into a Vector so they can be compared with
     * getInstallModules or getUninstallModules.
     */
    static Vector items(DesignerList modules) {
        Vector items = new Vector();
        for (int i = 0; i < modules.getItemCount(); i++) {
            items.add(modules.getItem(i));
        }
        return items;
    }

    @Test
    void modulesAndOutputAreShownAndEdited() throws Exception {
        Installer installer = newProject(tmp.toFile());
        DumpDebugInfo install = new DumpDebugInfo();
        // a saved name this list lacks must select nothing
        install.setSelectedModules(new Vector(Arrays.asList("Java Properties", "Uninstall Categories")));
        DumpDebugInfo uninstall = new DumpDebugInfo();
        uninstall.setSelectedModules(new Vector(Arrays.asList("Uninstall Categories")));
        installer.getPreInstallActions().add(install);
        installer.getPostUninstallActions().add(uninstall);
        install.setInstaller(installer);
        uninstall.setInstaller(installer);
        DesignerClassProvider.getInstance().load();
        ADumpDebugInfo dashboard = (ADumpDebugInfo) DesignerClassProvider.getInstance().getDashboard(null, DumpDebugInfo.class);

        dashboard.setObject(install);
        DesignerList modules = widget(dashboard, "moduleList");
        JList list = (JList) modules.getViewport().getView();
        assertEquals(install.getInstallModules(), items(modules));
        assertEquals(Arrays.asList("Java Properties"), list.getSelectedValuesList());
        // Binding the action alone leaves the project marked as not needing a save.
        assertFalse(installer.getSaveDirty());

        // Indices 0 and 3 of the install list are Installer Variables and Install Sets, which
        // become the saved modules in that order.
        list.setSelectedIndices(new int[] { 0, 3 });
        ScreenTesting.<AbstractButton>widget(dashboard, "fileCheckBox").doClick();
        JTextField path = widget(dashboard, "outputPathField");
        // Checking fileCheckBox enables the output path field.
        assertTrue(path.isEnabled());
        type(path, "$USER_INSTALL_DIR$/debug.txt");
        // One click turns console output off, so console printing is on before this click.
        ScreenTesting.<AbstractButton>widget(dashboard, "consoleCheckBox").doClick();
        assertEquals(Arrays.asList("Installer Variables", "Install Sets"), install.getSelectedModules());
        assertTrue(install.getPrintingToFile());
        assertFalse(install.getPrintingToConsole());
        assertEquals("$USER_INSTALL_DIR$/debug.txt", install.getOutputPath());
        assertTrue(installer.getSaveDirty());

        // the same dashboard, reused for an uninstall action, lists the uninstall modules
        dashboard.setObject(uninstall);
        assertEquals(uninstall.getUninstallModules(), items(modules));
        assertEquals(Arrays.asList("Uninstall Categories"), list.getSelectedValuesList());
        // Showing the uninstall action leaves its saved selection unchanged.
        assertEquals(Arrays.asList("Uninstall Categories"), uninstall.getSelectedModules());
        // The path field is disabled again after rebinding, since the uninstall action's file
        // option was never turned on in this test.
        assertFalse(path.isEnabled());
    }
}
