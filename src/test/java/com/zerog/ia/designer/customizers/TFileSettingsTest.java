/*
 * Checks that the file settings screen writes the timestamp behaviour, the restart option and the
 * default target check kind into the installer and marks it dirty. It then checks that these
 * values survive a save and reopen and show again on a fresh screen. Buttons are found by their
 * exact text and other widgets as the first of their type, through a depth-first search of the
 * component tree. Switching back to the install-time timestamp at the end resets the stored
 * timestamp.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.InstallerBuilder;

class TFileSettingsTest {
    @Test
    void fileSettingsAreEditedAndSurviveSaveAndReopen(@TempDir Path dir) throws Exception {
        File file = dir.resolve("p.iap_xml").toFile();
        Installer installer = DesignerUtil.installerNewInstaller(file, "P");
        TFileSettings screen = open(installer);
        // Just opening the screen on a project must not mark it as changed.
        assertFalse(installer.getSaveDirty());

        button(screen, "specifyTimestamp").doClick();
        // The calendar uses the default time zone. The assertions compare only milliseconds, so
        // the zone does not affect the outcome.
        long when = new GregorianCalendar(2020, 4, 17, 8, 30, 15).getTimeInMillis();
        find(screen, JSpinner.class).setValue(new java.util.Date(when));
        button(screen, "replaceInuseFilesAfterRestart").doClick();
        // Chooser index 2 is stored as target check kind 3, as the assertion below shows.
        find(screen, TargetCheckChooser.class).setSelectedIndex(2);

        assertEquals(2, installer.getFileModificationTimestampBehavior());
        assertEquals(when, installer.getFileModificationTimestamp());
        assertTrue(installer.getNeverReboots());
        assertEquals(3, installer.getDefaultTargetCheckKind());
        assertTrue(installer.getSaveDirty());

        // join waits for the save to finish before the file is read back.
        InstallerBuilder.forInstaller(installer).start(null, false).join();
        Installer reopened = InstallerBuilder.load(null, file, false);
        TFileSettings again = open(reopened);
        // Showing the reopened project on a new screen must leave it clean.
        assertFalse(reopened.getSaveDirty());
        assertEquals(2, reopened.getFileModificationTimestampBehavior());
        assertEquals(when, reopened.getFileModificationTimestamp());
        assertTrue(reopened.getNeverReboots());
        assertEquals(3, find(again, TargetCheckChooser.class).getTargetKind());

        button(again, "installTimeTimestamp").doClick();
        assertEquals(0, reopened.getFileModificationTimestampBehavior());
        // Once the timestamp is no longer specified, it is stored as -1.
        assertEquals(-1L, reopened.getFileModificationTimestamp());
    }

    private static TFileSettings open(Installer installer) {
        TFileSettings screen = new TFileSettings(new ZGTaskButton("x", null), null);
        screen.createUI();
        screen.setObject(installer);
        return screen;
    }

    /**
     * Matches the button text exactly and fails the test if no button has that text.
     */
    private static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static <T> T find(Container root, Class<T> type) {
        // The first match in depth-first order. If there is none, get(0) throws.
        return all(root, type).get(0);
    }

    /**
     * Collects in pre-order and also searches inside matching components, so nested matches are
     * included.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
