/*
 * Changes Windows, Mac OS X and Unix platform settings through the widgets of each platform
 * customizer. It checks that the folder choices land in shared MagicFolder objects and that the
 * build options are saved with the project. The shared folder state is cleared after saving, so
 * the later checks can only pass if reopening the project restores it. The screen is then opened
 * again on the reopened project and must show the same choices without marking the project as
 * changed.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.InstallerBuilder;

class TPlatformsTest {
    @Test
    void platformSettingsAreEditedAndSurviveSaveAndReopen(@TempDir File dir) throws Exception {
        Installer installer = ScreenTesting.newProject(dir);
        TPlatforms screen = open(installer);
        assertFalse(installer.getSaveDirty());
        // The customizers are reached by field name. The Unix widgets sit in the field named
        // solarisCustomizer.
        Object win32 = ScreenTesting.widget(screen, "win32Customizer");
        Object mac = ScreenTesting.widget(screen, "macOSXCustomizer");
        Object unix = ScreenTesting.widget(screen, "solarisCustomizer");

        // Choosers are set to MagicFolder objects looked up by id. The assertions further down
        // read the chosen folder and path back from other MagicFolder ids.
        ScreenTesting.<JComboBox>widget(win32, "installFolderChooser").setSelectedItem(MagicFolder.get(996));
        ScreenTesting.type(ScreenTesting.<JTextComponent>widget(win32, "installPathField"), "Acme\\App");
        ScreenTesting.<JComboBox>widget(win32, "shortcutFolderChooser").setSelectedItem(MagicFolder.get(1111));
        ScreenTesting.type(ScreenTesting.<JTextComponent>widget(win32, "shortcutPathField"), "Acme");
        ScreenTesting.<AbstractButton>widget(win32, "include98Checkbox").doClick();
        ScreenTesting.<AbstractButton>widget(win32, "include64Checkbox").doClick();
        ScreenTesting.<AbstractButton>widget(mac, "buildMacOSXCheckbox").doClick();
        ScreenTesting.<AbstractButton>widget(unix, "buildUnixCheckbox").doClick();
        // The typed name is saved as the named Unix platform name.
        ScreenTesting.type(ScreenTesting.<JTextComponent>widget(unix, "platformNameField"), "acmeix");

        assertEquals(996, MagicFolder.get(155).getWin32MagicFolder().getId());
        assertEquals("Acme\\App", MagicFolder.get(155).getWin32MagicFolderPath());
        assertEquals(1111, MagicFolder.get(158).getWin32MagicFolder().getId());
        assertEquals("Acme", MagicFolder.get(158).getWin32MagicFolderPath());
        // The folder choices live in MagicFolder objects rather than in the installer, yet the
        // edits still mark the project dirty.
        assertTrue(installer.getSaveDirty());

        InstallerBuilder.forInstaller(installer).start(null, false).join();
        // The magic folders are singletons: clear them, so only the reopened project restores them.
        MagicFolder.get(155).setWin32MagicFolder(null);
        MagicFolder.get(155).setWin32MagicFolderPath(null);
        // Loading the project must put the saved folder and path back into the shared MagicFolder
        // objects.
        Installer reopened = InstallerBuilder.load(null, installer.getProjectFile(), false);
        BuildSettings settings = reopened.getBuildSettings();
        assertTrue(settings.getWindows9xSupport() && settings.getWindows64Support());
        assertTrue(settings.getWantMacOSXNoVM() && settings.getWantUnixNoVM());
        assertEquals("acmeix", settings.getNamedUnixPlatformName());
        Object again = ScreenTesting.widget(open(reopened), "win32Customizer");
        // Filling a new screen from the reopened project must not mark it as changed.
        assertFalse(reopened.getSaveDirty());
        assertEquals(MagicFolder.get(996), ScreenTesting.<JComboBox>widget(again, "installFolderChooser").getSelectedItem());
        assertEquals("Acme\\App", ScreenTesting.<JTextComponent>widget(again, "installPathField").getText());
        assertEquals("Acme", ScreenTesting.<JTextComponent>widget(again, "shortcutPathField").getText());
    }

    private static TPlatforms open(Installer installer) {
        TPlatforms screen = new TPlatforms(new ZGTaskButton("x", null), null);
        screen.createUI();
        screen.setObject(installer);
        return screen;
    }
}
