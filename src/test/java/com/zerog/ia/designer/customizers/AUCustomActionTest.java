/*
 * Checks that the UCustomAction dashboard shows the class name already set on the action. It also
 * checks that the method text tells the user the class needs a public void
 * uninstall(UninstallerProxy) method. Finally, it checks that a newly typed class name and archive
 * path go straight back to the action and mark the project dirty, with no save involved.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.UCustomAction;

import java.nio.file.Path;

import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AUCustomActionTest {
    @TempDir
    Path tmp;

    @Test
    void showsTheUninstallMethodAndTakesTheClassAndArchive() throws Exception {
        Installer installer = newProject(tmp.toFile());
        UCustomAction action = new UCustomAction();
        action.setCustomClassName("com.example.Cleanup");
        installer.getPostUninstallActions().add(action);
        action.setInstaller(installer);
        AUCustomAction dashboard = (AUCustomAction) DesignerClassProvider.getInstance().getDashboard(null, UCustomAction.class);
        dashboard.setObject(action);

        JTextField className = widget(dashboard, "classNameField");
        assertEquals("com.example.Cleanup", className.getText());
        // Only a substring is checked, so surrounding wording in the method text can change
        // without breaking the test.
        assertTrue(((JTextArea) widget(dashboard, "methodText")).getText().contains("'public void uninstall(UninstallerProxy)' method."));

        type(className, "com.example.RemoveCaches");
        type(widget(dashboard, "archiveField"), "/build/custom.jar");
        // Nothing is saved or reopened, so these values can only have come from the fields writing
        // to the action as they were typed.
        assertEquals("com.example.RemoveCaches", action.getCustomClassName());
        assertEquals("/build/custom.jar", action.getArchivePath());
        // getSaveDirty turning true shows that dashboard edits flag the project as needing a save.
        assertTrue(installer.getSaveDirty());
    }
}
