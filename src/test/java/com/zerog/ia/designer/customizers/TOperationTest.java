/*
 * Edits the classpath order, the bundled VM option, the VM folder name and the runtime access
 * method on the operation screen, all through private widgets. It then saves and reopens the
 * project and compares the stored values. A second screen on the reopened project checks that the
 * runtime access choice is selected again and that opening the project does not dirty it.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerList;

class TOperationTest {
    @TempDir
    Path tmp;

    TOperation screen(Installer installer) {
        TOperation screen = new TOperation(new ZGTaskButton("Operation", null), null);
        screen.createUI();
        screen.setObject(installer);
        return screen;
    }

    @Test
    void classpathBundledVmAndRuntimeAccessAreEdited() throws Exception {
        Preferences.getInstance().setBoolean("designer.scm.support.enabled", true);
        Installer installer = newProject(tmp.toFile());
        installer.getClasspath().addAll(Arrays.asList("A/a.jar", "B/b.jar"));
        TOperation screen = screen(installer);

        // Selecting the second entry and pressing Up turns [A/a.jar, B/b.jar] into [B/b.jar,
        // A/a.jar].
        ScreenTesting.<DesignerList>widget(screen, "classpathList").select(1);
        ScreenTesting.<AbstractButton>widget(screen, "upButton").doClick();
        ScreenTesting.<AbstractButton>widget(screen, "onlyWhenInstallingRadio").doClick();
        type(ScreenTesting.<JTextField>widget(screen, "jreNameField"), "vm");
        ScreenTesting.<AbstractButton>widget(screen, "classloadRadio").doClick();
        assertTrue(installer.getSaveDirty());

        Installer reopened = saveAndReopen(installer);
        assertEquals(Arrays.asList("B/b.jar", "A/a.jar"), reopened.getClasspath());
        // The "only when installing" choice is stored as 2.
        assertEquals(2, reopened.getBundledJREInstall());
        assertEquals("vm", reopened.getJREDirectoryName());
        assertEquals("classload", reopened.getRuntimeAccessType());
        // the reopened project's runtime access method shows again on the screen
        TOperation again = screen(reopened);
        assertTrue(ScreenTesting.<AbstractButton>widget(again, "classloadRadio").isSelected());
        assertFalse(reopened.getSaveDirty());
    }
}
