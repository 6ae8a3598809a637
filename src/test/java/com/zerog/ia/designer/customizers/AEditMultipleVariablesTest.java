/*
 * Tests the dashboard that edits a list of variable name and value pairs. It shows the action's
 * comment and pairs in a table and opens a list editor where rows are added. OK is refused while a
 * row has no name; on a clean OK the rows are copied into the action and the table is refreshed.
 * The saved project must keep the comment and both pairs. find, text and click let the test reach
 * into the dialogs from outside the event thread.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.EditMultipleVariables;
import com.zerog.ia.installer.util.VariablePropertyData;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.AlertDialog;
import unnamed.OkCancelPanel;

class AEditMultipleVariablesTest {
    @TempDir
    Path tmp;

    /**
     * Builds one name and value pair for the action's property list.
     */
    static VariablePropertyData variable(String name, String value) {
        VariablePropertyData data = new VariablePropertyData();
        data.setPropertyName(name);
        data.setPropertyValue(value);
        return data;
    }

    /**
     * Returns the first component of the type in a depth-first walk, or null. A nested container
     * that holds a match is searched a second time to return it.
     */
    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                return (T) child;
            }
            if (child instanceof Container && find((Container) child, type) != null) {
                return find((Container) child, type);
            }
        }
        return null;
    }

    /** The text of the labels in the container. */
    static String text(Container c) {
        // Label texts are joined depth first with no separator, and a label's own children are not
        // visited, so labels A and B inside one panel yield AB.
        String text = "";
        for (Component child : c.getComponents()) {
            text += child instanceof JLabel ? ((JLabel) child).getText() : child instanceof Container ? text((Container) child) : "";
        }
        return text;
    }

    /**
     * Wraps the checked exception from the widget lookup in a RuntimeException so the click can
     * run inside the Runnable passed to invokeLater.
     */
    static void click(Object dashboard, String button) {
        try {
            ScreenTesting.<AbstractButton>widget(dashboard, button).doClick();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    void variablesAreShownEditedInTheListEditorAndKept() throws Exception {
        Installer installer = newProject(tmp.toFile());
        EditMultipleVariables action = new EditMultipleVariables();
        action.getPropertyList().add(variable("A", "1"));
        installer.getPreInstallActions().add(action);
        action.setInstaller(installer);
        DesignerClassProvider.getInstance().load();
        AEditMultipleVariables dashboard = (AEditMultipleVariables) DesignerClassProvider.getInstance().getDashboard(null, action.getClass());
        dashboard.setObject(action);

        JTextField comment = widget(dashboard, "commentField");
        JTable table = widget(dashboard, "variablesTable");
        // Before any edit, the comment field shows DEFAULT_COMMENT_TEXT and the table has one row
        // per property.
        assertEquals(EditMultipleVariables.DEFAULT_COMMENT_TEXT, comment.getText());
        assertEquals(1, table.getRowCount());
        assertEquals("A", table.getValueAt(0, 0));
        assertEquals("1", table.getValueAt(0, 1));
        type(comment, "Defaults");
        assertEquals("Defaults", action.getComment());

        // Edit Variables opens the list editor; add B=two, then a row with no name
        SwingUtilities.invokeLater(() -> click(dashboard, "editVariablesButton"));
        Window editor = showing(unnamed.ZeroGDialog.class);
        assertNotNull(editor);
        OkCancelPanel buttons = find((Container) editor, OkCancelPanel.class);
        // Row 0 already holds A=1, so the first added row is row 1 and gets B=two; the second
        // added row, row 2, is left blank.
        SwingUtilities.invokeAndWait(() -> {
            JTable rows = dashboard.variablesEditor.table;
            dashboard.variablesEditor.addButton.doClick();
            rows.setValueAt("B", 1, 0);
            rows.setValueAt("two", 1, 1);
            dashboard.variablesEditor.addButton.doClick();
        });
        // OK with a blank name shows the message; dropping the row lets OK through
        SwingUtilities.invokeLater(() -> buttons.okButton.doClick());
        AlertDialog alert = showing(AlertDialog.class);
        assertTrue(text(alert.getContentPane()).contains("cantAddEntryWithBlankLabel"));
        SwingUtilities.invokeAndWait(() -> ((AbstractButton) alert.getRootPane().getDefaultButton()).doClick());
        // The empty invokeAndWait lets the events queued by closing the alert run before the
        // editor is checked.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(editor.isShowing());
        // The refused OK leaves the editor open and the action with only its original pair.
        assertEquals(1, action.getPropertyList().size());
        SwingUtilities.invokeAndWait(() -> buttons.okButton.doClick());

        // After the second OK the action has two pairs, so the blank row is not stored, and the
        // dashboard table shows the new row.
        assertFalse(editor.isShowing());
        Vector list = action.getPropertyList();
        assertEquals(2, list.size());
        assertEquals("B", ((VariablePropertyData) list.get(1)).getPropertyName());
        assertEquals("two", ((VariablePropertyData) list.get(1)).getPropertyValue());
        assertEquals(2, table.getRowCount());
        assertEquals("two", table.getValueAt(1, 1));
        assertTrue(installer.getSaveDirty());

        // The reopened project's first pre-install action keeps the typed comment and the added
        // pair's value.
        EditMultipleVariables reopened = (EditMultipleVariables) saveAndReopen(installer).getPreInstallActions().get(0);
        assertEquals("Defaults", reopened.getComment());
        assertEquals(2, reopened.getPropertyList().size());
        assertEquals("two", ((VariablePropertyData) reopened.getPropertyList().get(1)).getPropertyValue());
    }
}
