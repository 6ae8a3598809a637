/*
 * Edits a console prompt with three options: it types a title and message, ticks the second and
 * third option boxes, labels all three options, picks a dismissal choice for two of them and names
 * the variable. The live action is checked, then the project is saved and reopened to check that
 * every field survives, including the untouched dismissal of option 0.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;

class APromptUserConsoleTest {
    @TempDir
    Path tmp;

    @Test
    void editsThePromptAndItsThreeOptionsAndTheyAreKept() throws Exception {
        Installer installer = newProject(tmp.toFile());
        PromptUserConsole action = new PromptUserConsole();
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        APromptUserConsole dashboard = (APromptUserConsole) DesignerClassProvider.getInstance().getDashboard(null, PromptUserConsole.class);
        dashboard.setObject(action);
        // A new action shows the default option label in the first field before anything is typed.
        assertEquals(PromptUserConsole.DEFAULT_OPTION_LABEL, ScreenTesting.<JTextField>widget(dashboard, "option0Field").getText());
        JTextField option2 = widget(dashboard, "option2Field");
        // Option 2's field starts disabled and is enabled only once option2Check is ticked below.
        assertTrue(!option2.isEnabled());

        type(widget(dashboard, "titleField"), "Choose");
        type(ScreenTesting.<DesignerTextArea>widget(dashboard, "messageArea").textArea, "How shall we go on?");
        ScreenTesting.<AbstractButton>widget(dashboard, "option1Check").doClick();
        ScreenTesting.<AbstractButton>widget(dashboard, "option2Check").doClick();
        assertTrue(option2.isEnabled());
        type(widget(dashboard, "option0Field"), "Go on");
        type(widget(dashboard, "option1Field"), "Go back");
        type(option2, "Stop");
        ScreenTesting.<AbstractButton>widget(dashboard, "option1ReturnRadio").doClick();
        ScreenTesting.<AbstractButton>widget(dashboard, "option2CancelRadio").doClick();
        type(widget(dashboard, "variableNameField"), "$CHOICE$");
        assertEquals("Choose", action.getTitle());
        assertEquals("How shall we go on?", action.getMessage());
        // With option boxes 1 and 2 both ticked, the stored button combination is 3.
        assertEquals(3, action.getButtonCombination());
        assertEquals("Go back", action.getOption1Label());
        // The return radio of option 1 stores dismissal action 0.
        assertEquals(0, action.getOption1DismissalAction());
        assertTrue(installer.getSaveDirty());

        PromptUserConsole kept = (PromptUserConsole) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("Choose", kept.getTitle());
        assertEquals("How shall we go on?", kept.getMessage());
        assertEquals(3, kept.getButtonCombination());
        assertEquals("Go on", kept.getOption0Label());
        assertEquals("Go back", kept.getOption1Label());
        assertEquals("Stop", kept.getOption2Label());
        // Option 0 was never changed and keeps dismissal 1, while the cancel radio of option 2
        // stored 2.
        assertEquals(1, kept.getOption0DismissalAction());
        assertEquals(0, kept.getOption1DismissalAction());
        assertEquals(2, kept.getOption2DismissalAction());
        assertEquals("$CHOICE$", kept.getVariableName());
    }
}
