/*
 * Checks that the install progress panel skips a piece whose rules fail, together with everything
 * beneath it, while still installing the pieces after it. Two folders are placed under one ghost
 * directory whose output the test expects under USER_INSTALL_DIR. The install is started from the
 * panel and runs on a background thread that the test waits for.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.rules.CompareRegExpression;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.PanelView;

class ProgressActionPanelTest {
    @TempDir
    Path tmp;

    static InstallDirectory folder(String name) {
        InstallDirectory folder = new InstallDirectory();
        folder.setDestinationName(name);
        return folder;
    }

    @Test
    void aPieceWhoseRulesFailIsPassedOverWithAllBelowIt() throws Exception {
        VariableManager.getInstance().setVariable("USER_INSTALL_DIR", tmp.toString());
        Installer installer = new Installer();
        InstallDirectory kept = folder("kept");
        InstallDirectory skipped = folder("skipped");
        // A rule on two different operands that the test expects to fail; it is attached only to
        // the skipped folder.
        CompareRegExpression never = new CompareRegExpression();
        never.setOperandOne("a");
        never.setOperandTwo("b");
        skipped.addRule(never);
        skipped.addVisualChild(folder("inner"));
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(skipped);
        // kept is added after skipped, so its folder shows that the install carries on past a
        // passed-over piece.
        installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(kept);
        InstallProgressAction progress = new InstallProgressAction();
        progress.setInstaller(installer);

        PanelView panel = progress.getInstallPanel();
        panel.setupUI(null);
        panel.panelIsDisplayed();
        // Waits up to ten seconds for any thread named install progress; if no such thread exists
        // yet, nothing is joined and the checks run at once.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("install progress")) {
                t.join(10000);
            }
        }
        assertTrue(Files.isDirectory(tmp.resolve("kept")));
        assertFalse(Files.exists(tmp.resolve("skipped")));
    }
}
