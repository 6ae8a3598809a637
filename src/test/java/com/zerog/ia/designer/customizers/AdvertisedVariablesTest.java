/*
 * Builds a VariablesTabbedPane on a fresh project and fills one row of its input table. The
 * project's PropertyChangeManager stands in for the Build screen's OK, and that property event is
 * the only way the edited list reaches the installer in this test. The same checks on name, value,
 * comment, type and phase run both on the editor's output and on the reopened project.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.SubInstallerVariableTable;
import unnamed.VariablesTabbedPane;

class AdvertisedVariablesTest {
    /**
     * The Build screen's editor of advertised variables, used as TBuild uses it: a variable added
     * to the input table of the install tab comes back from getVariables, the accepted list is
     * stored on the installer through its property, and the project keeps it: reopened, the
     * editor shows it on the install tab only.
     */
    @Test
    void anAdvertisedVariableIsEditedAndKeptWithTheProject(@TempDir File dir) throws Exception {
        Installer project = ScreenTesting.newProject(dir);
        VariablesTabbedPane editor = new VariablesTabbedPane();
        editor.setInstaller(project);

        SubInstallerVariableTable input = ScreenTesting.widget(editor.filesPanel, "inputTable");
        // Add appends an empty row; columns 0, 1 and 2 of that row hold the name, value and
        // comment, as the atom's getters show below.
        input.addButton.doClick();
        input.tableModel.setValueAt("DB_HOST", 0, 0);
        input.tableModel.setValueAt("localhost", 0, 1);
        input.tableModel.setValueAt("the database host", 0, 2);
        // A row with all three columns filled leaves nothing pending, so isModified reports false.
        assertFalse(editor.isModified(), "the row is valid, so OK accepts it");

        Vector variables = editor.getVariables();
        assertEquals(1, variables.size());
        SubInstallerVariableAtom atom = (SubInstallerVariableAtom) variables.elementAt(0);
        assertEquals("DB_HOST", atom.getName());
        assertEquals("localhost", atom.getValue());
        assertEquals("the database host", atom.getComment());
        // Type and phase were not typed into any column; the editor sets them to 0 and 1 for a row
        // added on this tab.
        assertEquals(0, atom.getType());
        assertEquals(1, atom.getPhase());

        // TBuild's OK: changeProperty(installer, "advertisedVariables", null, getVariables())
        project.getPropertyChangeManager().propertyChange(
                new PropertyChangeEvent(project, "advertisedVariables", null, variables));
        Installer reopened = ScreenTesting.saveAndReopen(project);

        // Reading from the reopened installer shows that the list passed through the property
        // event is the one the project keeps.
        SubInstallerVariableAtom kept = (SubInstallerVariableAtom) reopened.getAdvertisedVariables().elementAt(0);
        assertEquals(1, reopened.getAdvertisedVariables().size());
        assertEquals("DB_HOST", kept.getName());
        assertEquals("localhost", kept.getValue());
        assertEquals("the database host", kept.getComment());
        assertEquals(0, kept.getType());
        assertEquals(1, kept.getPhase());

        VariablesTabbedPane again = new VariablesTabbedPane();
        again.setInstaller(reopened);
        // A new editor bound to the reopened project puts the variable back in the install tab's
        // input table.
        SubInstallerVariableTable shown = ScreenTesting.widget(again.filesPanel, "inputTable");
        assertEquals(1, shown.tableModel.getRowCount());
        assertEquals("DB_HOST", shown.tableModel.getValueAt(0, 0));
        assertEquals("localhost", shown.tableModel.getValueAt(0, 1));
        SubInstallerVariableTable preInstall = ScreenTesting.widget(again.preinstallPanel, "inputTable");
        // The pre-install tab's table stays empty, so the kept phase decides which tab a variable
        // appears on.
        assertEquals(0, preInstall.tableModel.getRowCount());
    }
}
