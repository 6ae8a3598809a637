/*
 * Checks that one designer dashboard serves both the dialog and the console variable action, and
 * that its title, prompt and target-action edits survive saveAndReopen. The test builds a project
 * with a GhostDirectory holding an SCMInstall, puts both variable actions in the pre-install list,
 * and points the dashboard at each action in turn through setObject. The choose helper opens the
 * target chooser, selects a piece in its list and presses the button that okButton finds by its
 * localized label. Design-time mode is switched on inside the test and put back after each test
 * from the value captured at construction.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ASCMActionTest.find;
import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.SCMInstall;
import com.zerog.ia.installer.actions.SCMVariableConsole;
import com.zerog.ia.installer.actions.SCMVariableDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.Beans;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;
import unnamed.LocalizedStrings;

class ASCMVariableDialogTest {
    @TempDir
    Path tmp;
    /**
     * Read when the test instance is built, before the test switches it, so restoreDesignTime can
     * put back whatever state other tests run under.
     */
    private boolean designTime = Beans.isDesignTime();

    @AfterEach
    void restoreDesignTime() {
        Beans.setDesignTime(designTime);
    }

    @Test
    void theTitlePromptAndTargetActionAreEditedAndKept() throws Exception {
        // the designer's state, in which the console reads no package when it is saved
        Beans.setDesignTime(true);
        Installer installer = newProject(tmp.toFile());
        GhostDirectory folder = new GhostDirectory();
        // The folder joins the action list and gets its installer before the target is attached to
        // it, so the target ends up in the saved install tree as the folder's first visual child.
        installer.getActions().add(folder);
        folder.setInstaller(installer);
        SCMInstall target = new SCMInstall();
        target.setResourceName("app.zip");
        folder.addVisualChild(target);
        target.setInstaller(installer);
        SCMVariableDialog panel = new SCMVariableDialog();
        SCMVariableConsole console = new SCMVariableConsole();
        installer.getPreInstallActions().add(panel);
        installer.getPreInstallActions().add(console);
        panel.setInstaller(installer);
        console.setInstaller(installer);
        ASCMVariableDialog dashboard = (ASCMVariableDialog) DesignerClassProvider.getInstance().getDashboard(null, SCMVariableDialog.class);
        // The provider hands back the same dashboard instance for both action classes, which is
        // why a single object can later be re-pointed from the panel to the console.
        assertSame(dashboard, DesignerClassProvider.getInstance().getDashboard(null, SCMVariableConsole.class));
        dashboard.setObject(panel);

        type(widget(dashboard, "titleField"), "Package settings");
        type(ScreenTesting.<DesignerTextArea>widget(dashboard, "promptField").textArea, "Enter the settings:");
        // A GhostDirectory is not taken as a target: the action's target stays null until an
        // SCMInstall is chosen.
        choose(dashboard, folder);
        assertNull(panel.getTargetSCMAction());
        choose(dashboard, target);
        assertSame(target, panel.getTargetSCMAction());
        assertEquals(target.getVisualNameSelf(), ScreenTesting.<JTextField>widget(dashboard, "targetActionField").getText());
        // The same dashboard now edits the console, and the next choose sets the console's own
        // target.
        dashboard.setObject(console);
        choose(dashboard, target);

        Installer kept = saveAndReopen(installer);
        // lastElement works because the folder was appended after whatever actions the new project
        // already had.
        SCMInstall keptTarget = (SCMInstall) ((GhostDirectory) kept.getActions().lastElement()).getVisualChildAt(0);
        // Indexes 0 and 1 rely on the pre-install list holding only the panel and the console, in
        // the order they were added.
        SCMVariableDialog keptPanel = (SCMVariableDialog) kept.getPreInstallActions().elementAt(0);
        assertEquals("Package settings", keptPanel.getTitle());
        assertEquals("Enter the settings:", keptPanel.getPrompt());
        // assertSame shows the reopened reference points at the reopened SCMInstall object itself,
        // not at an equal copy.
        assertSame(keptTarget, keptPanel.getTargetSCMAction());
        assertSame(keptTarget, ((SCMVariableConsole) kept.getPreInstallActions().elementAt(1)).getTargetSCMAction());
    }

    /** Picks the piece in the target chooser, with its OK button. */
    private static void choose(ASCMVariableDialog dashboard, Object piece) throws Exception {
        AbstractButton chooseButton = widget(dashboard, "chooseTargetButton");
        // The click opens the chooser, and the second callback receives that window and does its
        // selection on the event thread through onEdt.
        withDialog(() -> chooseButton.doClick(), (Window dialog) -> onEdt(() -> {
            find(dialog, JList.class).setSelectedValue(piece, false);
            okButton(dialog).doClick();
        }));
    }

    private static AbstractButton okButton(Container c) {
        for (Component child : c.getComponents()) {
            // Matching on the localized label means the search finds the button whatever text
            // LocalizedStrings returns for that key.
            if (child instanceof AbstractButton && LocalizedStrings.get("Designer.Customizer.ok").equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            // Depth-first over nested containers. A nested hit is searched twice, once to test and
            // once to return it. When no button matches, null comes back and the doClick in choose
            // has nothing to press.
            if (child instanceof Container && okButton((Container) child) != null) {
                return okButton((Container) child);
            }
        }
        return null;
    }
}
