/*
 * Edits the help settings on the panel help screen: title, help text, HTML format, help per panel
 * and whether installer help is used. It checks each value in the installer as it changes, then
 * saves and reopens the project. A new screen on the reopened project must show the same title and
 * choices.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.Installer;

import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;

class TPanelHelpTest {
    @TempDir
    Path tmp;

    TPanelHelp screen(Installer installer) {
        TPanelHelp screen = new TPanelHelp(new ZGTaskButton("Help", null), null);
        screen.createUI();
        screen.setObject(installer);
        return screen;
    }

    @Test
    void helpSettingsAreEditedAndKept() throws Exception {
        Installer installer = newProject(tmp.toFile());
        TPanelHelp screen = screen(installer);
        JTextField title = widget(screen, "titleField");

        type(title, "Getting help");
        // The text goes into the text area inside the DesignerTextArea, the component that
        // actually holds the edited text.
        type(ScreenTesting.<DesignerTextArea>widget(screen, "helpTextArea").textArea, "<b>Press Next</b>");
        ScreenTesting.<AbstractButton>widget(screen, "htmlRadio").doClick();
        assertEquals("Getting help", installer.getHelp().getTitle());
        assertTrue(installer.getHtmlHelp());

        // Choosing help per panel turns on contextual help, turns off the general help, and
        // disables the title field.
        ScreenTesting.<AbstractButton>widget(screen, "differentPanelsRadio").doClick();
        assertTrue(installer.getContextualHelp());
        assertFalse(installer.getHelp().getShowHelp());
        assertFalse(title.isEnabled());
        ScreenTesting.<AbstractButton>widget(screen, "installerHelpBox").doClick();
        assertFalse(installer.getUseInstallerHelp());
        assertTrue(installer.getSaveDirty());

        Installer reopened = saveAndReopen(installer);
        assertFalse(reopened.getUseInstallerHelp());
        assertTrue(reopened.getHtmlHelp());
        assertTrue(reopened.getContextualHelp());
        assertFalse(reopened.getHelp().getShowHelp());
        assertEquals("<b>Press Next</b>", reopened.getHelp().getHelpText());
        // the reopened settings show again on the screen
        TPanelHelp again = screen(reopened);
        // The title typed before the field was disabled is still saved and shown.
        assertEquals("Getting help", ScreenTesting.<JTextField>widget(again, "titleField").getText());
        assertTrue(ScreenTesting.<AbstractButton>widget(again, "differentPanelsRadio").isSelected());
        assertFalse(ScreenTesting.<AbstractButton>widget(again, "installerHelpBox").isSelected());
    }
}
