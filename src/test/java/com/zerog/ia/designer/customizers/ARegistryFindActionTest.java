/*
 * Checks the registry-find dashboard: a stored search with version comparison is shown without
 * dirtying the project. Then the component UUID, comparison mode, search-location-only flag,
 * location and version are edited, and after a save and reopen they are read back from the first
 * pre-install action. An invalid version is still stored but shown in the hint colour, and a valid
 * one in the normal text colour.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.RegistryFindAction;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerColors;

class ARegistryFindActionTest {
    @TempDir
    Path tmp;

    @Test
    void showsTheSearchAndTakesComponentAndVersionRules() throws Exception {
        Installer installer = newProject(tmp.toFile());
        RegistryFindAction find = new RegistryFindAction();
        find.setComponentUUID("0b1c6f3e-1d2a-4f5b-9c8d-7e6f5a4b3c2d");
        find.setCompareVersion(true);
        find.setCompareMode(RegistryFindAction.HIGHER_OR_EQUAL_TO);
        find.setVersion("2.1");
        installer.getPreInstallActions().add(find);
        find.setInstaller(installer);
        ARegistryFindAction dashboard = (ARegistryFindAction) DesignerClassProvider.getInstance().getDashboard(null, RegistryFindAction.class);
        dashboard.setObject(find);

        JTextField version = widget(dashboard, "versionField");
        JComboBox compareMode = widget(dashboard, "compareModeComboBox");
        assertEquals("2.1", version.getText());
        // The stored HIGHER_OR_EQUAL_TO mode is expected at combo index 3, and the combo is
        // enabled because version comparison is on.
        assertEquals(3, compareMode.getSelectedIndex());
        assertTrue(compareMode.isEnabled());
        // The location field stays disabled until the search-location-only box is ticked below.
        assertFalse(((JTextField) widget(dashboard, "searchLocationField")).isEnabled());
        assertFalse(installer.getSaveDirty(), "showing the search is no edit");

        type(widget(dashboard, "componentUUIDField"), "5f0e8d7c-6b5a-4c3d-8e2f-1a0b9c8d7e6f");
        // The EQUAL_TO constant is used directly as the combo index and read back as the mode, so
        // the combo order and the mode values must line up.
        compareMode.setSelectedIndex(RegistryFindAction.EQUAL_TO);
        ((AbstractButton) widget(dashboard, "searchLocationOnlyCheckBox")).doClick();
        type(widget(dashboard, "searchLocationField"), "$USER_INSTALL_DIR$");
        type(version, "3.x");
        // The version text is stored whatever its form; only its colour marks 3.x as not valid.
        assertEquals("3.x", find.getVersion(), "an invalid version is kept");
        assertEquals(DesignerColors.getHintColor(), version.getForeground(), "and shown in the hint colour");
        type(version, "3.0.1");
        assertEquals(DesignerColors.getTextColor(), version.getForeground());
        assertEquals("5f0e8d7c-6b5a-4c3d-8e2f-1a0b9c8d7e6f", find.getComponentUUID());
        assertEquals(RegistryFindAction.EQUAL_TO, find.getCompareMode());
        assertTrue(find.getSearchLocationOnly());
        assertTrue(installer.getSaveDirty());

        RegistryFindAction reopened = (RegistryFindAction) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("5f0e8d7c-6b5a-4c3d-8e2f-1a0b9c8d7e6f", reopened.getComponentUUID());
        assertEquals("3.0.1", reopened.getVersion());
        assertEquals(RegistryFindAction.EQUAL_TO, reopened.getCompareMode());
        assertEquals("$USER_INSTALL_DIR$", reopened.getSearchLocation());
        // compareVersion was never changed on the dashboard, so its true value comes from the
        // setup and must survive the round trip.
        assertTrue(reopened.getCompareVersion() && reopened.getSearchLocationOnly());
    }
}
