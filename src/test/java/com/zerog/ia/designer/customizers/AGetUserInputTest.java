/*
 * Builds a user-input panel through its dashboard with four groups: a text field, a label, a
 * two-option choice group and a file chooser. Each is added by its button and then set up in the
 * modal dialog that the configure-selection button opens. The group data is checked on the live
 * action and again after a save and reopen, both through checkGroups. Then the preview button
 * confirms that a default value reaches the rendered preview window. The private helpers find
 * components by type, click named dashboard buttons and gather an alert's texts.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerComboBox;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.MagicFolderChooser;
import unnamed.ZeroGListEditor;

class AGetUserInputTest {
    @TempDir
    Path tmp;

    @Test
    void buildsGroupsOfComponentsThatAreKeptAndPreviewed() throws Exception {
        Installer installer = newProject(tmp.toFile());
        GetUserInput action = new GetUserInput();
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        AGetUserInput dashboard = (AGetUserInput) DesignerClassProvider.getInstance().getDashboard(null, GetUserInput.class);
        dashboard.setObject(action);

        type(ScreenTesting.<JTextField>widget(dashboard, "titleField"), "About you");
        type(ScreenTesting.<DesignerTextArea>widget(dashboard, "promptField").textArea, "Tell us who you are");

        click(dashboard, "addTextfieldButton");
        // withDialog gets the click that opens the modal dialog and the code that works on it; the
        // three text fields are filled in component order, and checkGroups reads them back as
        // label, default value and variable name.
        withDialog(() -> click(dashboard, "configureSelectionButton"), d -> onEdt(() -> {
            List<DesignerTextField> fields = find(d, DesignerTextField.class);
            fields.get(0).setText("Name:");
            fields.get(1).setText("Jane");
            fields.get(2).setText("USER_NAME");
            button(d, "ok").doClick();
        }));

        click(dashboard, "addLabelButton");
        withDialog(() -> click(dashboard, "configureSelectionButton"), d -> onEdt(() -> {
            find(d, DesignerTextField.class).get(0).setText("Welcome");
            // Index 1 of the first combo box is chosen here; checkGroups expects this second group
            // to have component type 2 and the label Welcome.
            find(d, DesignerComboBox.class).get(0).setSelectedIndex(1);
            button(d, "ok").doClick();
        }));

        // A choice group of two radio buttons side by side; an option with no variable is refused.
        click(dashboard, "addChoiceGroupButton");
        withDialog(() -> click(dashboard, "configureSelectionButton"), d -> {
            // The editor and the OK button are looked up once, outside the EDT blocks, because
            // three separate onEdt steps and the nested alert use them.
            ZeroGListEditor editor = find(d, ZeroGListEditor.class).get(0);
            AbstractButton ok = button(d, "ok");
            onEdt(() -> {
                find(d, DesignerComboBox.class).get(0).setSelectedIndex(1);
                find(d, DesignerComboBox.class).get(1).setSelectedIndex(1);
                // Row 0 gets only its label in column 2, so column 0, which later holds the
                // variable name, is still empty when OK is clicked.
                editor.tableModel.setValueAt("Red", 0, 2);
                editor.tableModel.startEditing(0);
            });
            // Clicking OK with the empty variable opens a nested modal alert; its text must
            // contain mustEnterVariableName, and keepEditing leaves the configure dialog open for
            // the steps below.
            withDialog(ok::doClick, alert -> onEdt(() -> {
                assertTrue(texts(alert).contains("mustEnterVariableName"));
                button(alert, "keepEditing").doClick();
            }));
            onEdt(() -> {
                // The columns are variable name, default value and label, as checkGroups reads
                // them back: Blue's default is the string "true", and the added row is index 1.
                editor.tableModel.setValueAt("COLOR_RED", 0, 0);
                editor.addButton.doClick();
                editor.tableModel.setValueAt("COLOR_BLUE", 1, 0);
                editor.tableModel.setValueAt("true", 1, 1);
                editor.tableModel.setValueAt("Blue", 1, 2);
                ok.doClick();
            });
        });

        click(dashboard, "addFileChooserButton");
        withDialog(() -> click(dashboard, "configureSelectionButton"), d -> onEdt(() -> {
            List<DesignerTextField> fields = find(d, DesignerTextField.class);
            fields.get(0).setText("Log file:");
            fields.get(1).setText("logs/app.log");
            fields.get(2).setText("LOG_FILE");
            find(d, DesignerComboBox.class).get(0).setSelectedIndex(1);
            // checkGroups asserts that this very MagicFolder instance is stored as the file
            // group's additional value.
            find(d, MagicFolderChooser.class).get(0).setSelectedFolder(MagicFolder.get(155));
            button(d, "ok").doClick();
        }));

        assertEquals("About you", action.getTitle());
        assertEquals("Tell us who you are", action.getPrompt());
        assertEquals(4, ScreenTesting.<JTable>widget(dashboard, "table").getRowCount());
        assertTrue(installer.getSaveDirty());
        checkGroups(action);

        GetUserInput kept = (GetUserInput) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("About you", kept.getTitle());
        assertEquals("Tell us who you are", kept.getPrompt());
        checkGroups(kept);

        // The windows open before the click are recorded so the preview can be told apart as the
        // one new showing window.
        Window[] before = Window.getWindows();
        click(dashboard, "previewButton");
        JDialog preview = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && !Arrays.asList(before).contains(w)).findFirst().orElse(null);
        assertNotNull(preview);
        // The preview must contain a text field showing Jane, the default value given to the first
        // group.
        assertTrue(find(preview, JTextField.class).stream().anyMatch(f -> "Jane".equals(f.getText())));
        preview.dispose();
    }

    /**
     * Asserts the four groups in the order they were added: their group and component type
     * numbers, the label text, the choice group's additional value 1 and its two options, and the
     * file group's folder and fields. It runs on both the live action and the reopened copy, so
     * the two must match.
     */
    private static void checkGroups(GetUserInput action) {
        Vector groups = action.getGuiGroups();
        assertEquals(4, groups.size());
        GUIGroupData text = (GUIGroupData) groups.elementAt(0);
        GUIComponentData name = (GUIComponentData) text.getComponents().elementAt(0);
        assertEquals(0, text.getGroupType());
        assertEquals(0, text.getComponentType());
        assertEquals(Arrays.asList("Name:", "Jane", "USER_NAME"), Arrays.asList(name.getLabel(), name.getDefaultValue(), name.getVariableName()));
        GUIGroupData label = (GUIGroupData) groups.elementAt(1);
        assertEquals(2, label.getComponentType());
        assertEquals("Welcome", ((GUIComponentData) label.getComponents().elementAt(0)).getLabel());
        GUIGroupData choice = (GUIGroupData) groups.elementAt(2);
        assertEquals(2, choice.getGroupType());
        assertEquals(4, choice.getComponentType());
        assertEquals(1, choice.getAdditional());
        GUIComponentData red = (GUIComponentData) choice.getComponents().elementAt(0);
        GUIComponentData blue = (GUIComponentData) choice.getComponents().elementAt(1);
        assertEquals(Arrays.asList("Red", "COLOR_RED", "Blue", "COLOR_BLUE", "true"),
                Arrays.asList(red.getLabel(), red.getVariableName(), blue.getLabel(), blue.getVariableName(), blue.getDefaultValue()));
        GUIGroupData file = (GUIGroupData) groups.elementAt(3);
        GUIComponentData log = (GUIComponentData) file.getComponents().elementAt(0);
        assertEquals(3, file.getGroupType());
        assertEquals(8, file.getComponentType());
        assertSame(MagicFolder.get(155), file.getAdditional());
        assertEquals(Arrays.asList("Log file:", "logs/app.log", "LOG_FILE"), Arrays.asList(log.getLabel(), log.getDefaultValue(), log.getVariableName()));
    }

    /**
     * Wraps any exception from the widget lookup in a RuntimeException, so callers such as the
     * lambdas given to withDialog need no throws clause.
     */
    private static void click(Object dashboard, String button) {
        try {
            ScreenTesting.<AbstractButton>widget(dashboard, button).doClick();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Searches depth first through the whole tree: a match is added and its children are still
     * searched, so nested matches are returned too, in component order, and an empty list means
     * none.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    /**
     * Returns the first button anywhere in the window whose text equals the given text; get throws
     * NoSuchElementException when none matches, which fails the test.
     */
    private static AbstractButton button(Window w, String text) {
        return find(w, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    /**
     * Joins the text of every text component and then every label, one per line, so a message can
     * be found with contains wherever it appears.
     */
    private static String texts(Window w) {
        StringBuilder all = new StringBuilder();
        find(w, JTextComponent.class).forEach(t -> all.append(t.getText()).append('\n'));
        find(w, JLabel.class).forEach(l -> all.append(l.getText()).append('\n'));
        return all.toString();
    }
}
