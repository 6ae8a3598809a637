/*
 * Tests the designer dashboard for an action that asks the user for input. Typed title, prompt,
 * input method, variable name and entry rows must reach the action, the preview must show the
 * entries as checkboxes, and all of it must survive a save and reopen. A blank entry label must be
 * refused with an alert. The last test drives the runtime panel and checks how answers are joined
 * into the target variable. The helpers all and configure find components and drive the entry
 * editor while the test runs off the event thread.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.installpanels.CreateDialogPanel;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AlertDialog;
import unnamed.DesignerTextArea;
import unnamed.KeyValueEditor;
import unnamed.OkCancelPanel;
import unnamed.ZeroGDialog;

class ACreateDialogTest {
    /**
     * These are default-value strings. In the default column, SELECTED makes an entry start
     * checked and NOT_SELECTED leaves it clear, as the first and third tests assert.
     */
    static final String SELECTED = "selected";
    static final String NOT_SELECTED = "notSelected";

    @TempDir
    Path tmp;

    /**
     * Collects every component of the given type under c, depth first in child order, so get(0) is
     * the first match in tree order. A matching component is added but not searched inside, and
     * the passed vector is returned for chaining.
     */
    static <T> Vector<T> all(Container c, Class<T> type, Vector<T> found) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add((T) child);
            } else if (child instanceof Container) {
                all((Container) child, type, found);
            }
        }
        return found;
    }

    /**
     * Presses the dashboard's Configure button, adds a row for each label/default pair to its
     * editor (kept in the named field), and returns the open editor's buttons.
     */
    static OkCancelPanel configure(Object dashboard, String editorField, String... rows) throws Exception {
        AbstractButton configure = widget(dashboard, "configureButton");
        // The click goes through invokeLater so this thread stays free to wait for the editor with
        // showing while the click runs on the event thread.
        SwingUtilities.invokeLater(() -> configure.doClick());
        Window editor = showing(ZeroGDialog.class);
        assertNotNull(editor);
        KeyValueEditor entries = widget(dashboard, editorField);
        // Rows are added and filled in one batch on the event thread. Each pair goes to table row
        // i/2, so "Docs", SELECTED, "Samples", NOT_SELECTED fill rows 0 and 1. The table is
        // therefore expected to start empty, and an odd number of strings would fail on rows[i +
        // 1].
        SwingUtilities.invokeAndWait(() -> {
            JTable table = entries.table;
            for (int i = 0; i < rows.length; i += 2) {
                entries.addButton.doClick();
                table.setValueAt(rows[i], i / 2, 0);
                table.setValueAt(rows[i + 1], i / 2, 1);
            }
        });
        // The first OkCancelPanel found in the editor is the one whose okButton and cancelButton
        // the callers press.
        return all(editor, OkCancelPanel.class, new Vector<>()).get(0);
    }

    /**
     * Casts one element of the raw entry-atom vector.
     */
    static EntryAtom atom(Vector atoms, int index) {
        return (EntryAtom) atoms.get(index);
    }

    @Test
    void simpleInputIsEditedKeptAndPreviewed() throws Exception {
        // The action is put into the project's pre-install actions and given its installer before
        // setObject. The later assertions read it back from there and expect getSaveDirty to turn
        // true.
        Installer installer = newProject(tmp.toFile());
        CreateDialog action = new CreateDialog();
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        ACreateDialog dashboard = (ACreateDialog) DesignerClassProvider.getInstance().getDashboard(null, CreateDialog.class);
        dashboard.setObject(action);

        type(widget(dashboard, "titleField"), "Parts");
        type(ScreenTesting.<DesignerTextArea>widget(dashboard, "promptArea").textArea, "Pick the parts:");
        // Index 1 of the input-method combo is the choice the action reports as "Checkboxes".
        ScreenTesting.<JComboBox>widget(dashboard, "inputMethodCombo").setSelectedIndex(1);
        assertEquals("Checkboxes", action.getApparentInputMethod());
        OkCancelPanel buttons = configure(dashboard, "entryAtomEditor", "Docs", SELECTED, "Samples", NOT_SELECTED);
        // Pressing OK applies the two rows to the action, which the entry-atom assertions below
        // check.
        SwingUtilities.invokeAndWait(() -> buttons.okButton.doClick());
        type(widget(dashboard, "variableNameField"), "PARTS");
        assertEquals("Parts", action.getTitle());
        assertEquals("Pick the parts:", action.getPrompt());
        assertEquals("PARTS", action.getVariableName());
        assertEquals(2, action.getEntryAtoms().size());
        assertEquals("Docs", atom(action.getEntryAtoms(), 0).getLabel());
        assertTrue(atom(action.getEntryAtoms(), 0).getDefaultSelected());
        assertFalse(atom(action.getEntryAtoms(), 1).getDefaultSelected());
        assertTrue(installer.getSaveDirty());

        // The preview button is clicked directly, so the test goes on only if the click returns
        // without blocking. The scan keeps the last showing JDialog that is not a ZeroGDialog,
        // which leaves out the entry editor's kind of dialog.
        ScreenTesting.<AbstractButton>widget(dashboard, "previewButton").doClick();
        JDialog preview = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && !(w instanceof ZeroGDialog) && w.isShowing()) {
                preview = (JDialog) w;
            }
        }
        assertNotNull(preview);
        Vector<JCheckBox> boxes = all(preview.getContentPane(), JCheckBox.class, new Vector<>());
        assertEquals("Docs", boxes.get(0).getText());
        assertTrue(boxes.get(0).isSelected());
        assertFalse(boxes.get(1).isSelected());
        // Disposing the preview keeps it out of later Window.getWindows scans.
        preview.dispose();

        // Saving and reopening checks that the title, prompt, input method, variable name and
        // per-entry labels and defaults are kept.
        CreateDialog kept = (CreateDialog) saveAndReopen(installer).getPreInstallActions().elementAt(0);
        assertEquals("Parts", kept.getTitle());
        assertEquals("Pick the parts:", kept.getPrompt());
        assertEquals("Checkboxes", kept.getApparentInputMethod());
        assertEquals("PARTS", kept.getVariableName());
        assertEquals("Samples", atom(kept.getEntryAtoms(), 1).getLabel());
        assertTrue(atom(kept.getEntryAtoms(), 0).getDefaultSelected());
        assertFalse(atom(kept.getEntryAtoms(), 1).getDefaultSelected());
    }

    @Test
    void noVariableAndABlankEntryLabelGiveTheirMessages() throws Exception {
        Installer installer = newProject(tmp.toFile());
        CreateDialog action = new CreateDialog();
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        ACreateDialog dashboard = (ACreateDialog) DesignerClassProvider.getInstance().getDashboard(null, CreateDialog.class);
        dashboard.setObject(action);
        // With no variable set, the field shows the text noVariableSpecified instead of being
        // blank.
        assertEquals("noVariableSpecified", ScreenTesting.<JTextField>widget(dashboard, "variableNameField").getText());

        // One row with a blank label and the default "x".
        OkCancelPanel buttons = configure(dashboard, "entryAtomEditor", "", "x");
        // OK goes through invokeLater because this thread then waits with showing for the alert it
        // raises.
        SwingUtilities.invokeLater(() -> buttons.okButton.doClick());
        AlertDialog alert = showing(AlertDialog.class);
        assertNotNull(alert);
        assertTrue(all(alert.getContentPane(), javax.swing.JLabel.class, new Vector<>()).stream()
                .anyMatch(l -> l.getText().contains("cantAddEntryWithBlankLabel")));
        // The alert is closed with its default button and the editor is then cancelled; no entry
        // atom reaches the action.
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) alert.getRootPane().getDefaultButton()).doClick());
        SwingUtilities.invokeAndWait(() -> buttons.cancelButton.doClick());
        assertEquals(0, action.getEntryAtoms().size());
    }

    @Test
    void thePanelPutsTheAnswerIntoTheVariable() throws Exception {
        // Builds the runtime panel directly, with no project or dashboard, against the shared
        // VariableManager instance, so variables set here persist beyond this test.
        CreateDialog action = new CreateDialog();
        action.setVariableName("$NAMES$");
        Vector atoms = new Vector();
        for (String label : new String[] {"First", "Last"}) {
            EntryAtom atom = new EntryAtom();
            atom.setAction(action);
            atom.setLabel(label);
            // Both atoms default to $USER_X$, which is resolved through the variable set below, so
            // with USER_X as Ann the first field starts as Ann.
            atom.setDefaultValue("$USER_X$");
            atoms.add(atom);
        }
        action.setEntryAtoms(atoms);
        VariableManager.getInstance().setVariable("USER_X", "Ann");
        CreateDialogPanel panel = new CreateDialogPanel(action);
        panel.setupUI(null);
        Vector<JTextField> fields = all((Container) panel.getPanel(), JTextField.class, new Vector<>());
        assertEquals("Ann", fields.get(0).getText());
        fields.get(1).setText("Lee");
        assertTrue(panel.okToContinue());
        // The answer is stored under NAMES, the name set as $NAMES$ without its dollar signs. It
        // is the field values joined by a comma in atom order, so Ann and Lee give Ann,Lee.
        assertEquals("Ann,Lee", VariableManager.getInstance().getVariable("NAMES"));

        action.setApparentInputMethod("Checkboxes");
        // Setting field 0 of the second atom to SELECTED makes its box start checked, while the
        // first atom's $USER_X$ leaves its box clear. A new panel is built because the input
        // method changed.
        atom(atoms, 1).setField(0, SELECTED);
        panel = new CreateDialogPanel(action);
        panel.setupUI(null);
        Vector<JCheckBox> boxes = all((Container) panel.getPanel(), JCheckBox.class, new Vector<>());
        assertFalse(boxes.get(0).isSelected());
        assertTrue(boxes.get(1).isSelected());
        boxes.get(0).doClick();
        panel.okToContinue();
        // Clicking the first box leaves both checked, and the variable holds the checked labels
        // joined by a comma: First,Last.
        assertEquals("First,Last", VariableManager.getInstance().getVariable("NAMES"));
    }
}
