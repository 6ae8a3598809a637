/*
 * Checks that one reboot dashboard, reused for two actions, rewrites its advice label on each
 * setObject. Bound to the action in the post-uninstall list, the label ends with the
 * uninstall-complete text; bound to the one in the post-install list, it ends with the
 * install-complete text.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.RebootAction;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.MultiLineLabel;

class ARebootActionTest {
    @TempDir
    Path tmp;

    @Test
    void theReusedDashboardNamesTheListOfEachAction() throws Exception {
        Installer installer = newProject(tmp.toFile());
        RebootAction uninstall = new RebootAction();
        RebootAction install = new RebootAction();
        installer.getPostUninstallActions().add(uninstall);
        installer.getPostInstallActions().add(install);
        uninstall.setInstaller(installer);
        install.setInstaller(installer);
        ARebootAction dashboard = (ARebootAction) DesignerClassProvider.getInstance().getDashboard(null, RebootAction.class);
        MultiLineLabel label = widget(dashboard, "installCompleteLabel");

        dashboard.setObject(uninstall);
        // Newlines are removed first because the multi-line label may wrap its text, which would
        // break the endsWith check.
        assertTrue(label.textArea.getText().replace("\n", "").endsWith("bestUsedWithUninstallComplete"));
        dashboard.setObject(install);
        assertTrue(label.textArea.getText().replace("\n", "").endsWith("bestUsedWithInstallComplete"));
    }
}
