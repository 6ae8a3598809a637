/*
 * Checks three piece-list screens: features, install sets and components. The screen helper
 * creates a screen's UI and binds it to the installer without showing it. Each test presses Add,
 * edits the new piece through the customizer on the first tab, and reads the result back after
 * saveAndReopen. Along the way it traces values the customizers derive from others: short names
 * from long names, a dependency variable from a component name, and digits filtered from a version
 * field.
 */
package com.zerog.ia.designer.customizers;

import static com.zerog.ia.designer.customizers.ScreenTesting.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import java.awt.Container;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;

class FeaturesSetsComponentsTest {
    @TempDir
    Path tmp;

    static <T extends TPieceList> T screen(T screen, Installer installer) {
        screen.createUI();
        screen.setObject(installer);
        return screen;
    }

    @Test
    void featuresAreAddedRenamedDescribedAndRemoved() throws Exception {
        Installer installer = newProject(tmp.toFile());
        TBundles screen = screen(new TBundles(new ZGTaskButton("Features", null), new Host()), installer);
        ScreenTesting.<AbstractButton>widget(screen, "addButton").doClick();
        // Add selects the new piece in the list, which is how the test gets hold of it.
        InstallBundle added = (InstallBundle) screen.pieceList.getSelectedValue();
        Bundle bundle = (Bundle) screen.tabs.getComponentAt(0);
        type(widget(bundle, "nameField"), "Documentation");
        // The short name is derived from the name: "Documentation" becomes "Document", its first
        // eight characters, just as "Help Viewer" becomes "Help Vie" below.
        assertEquals("Document", added.getShortName());
        assertEquals("Document", ScreenTesting.<JTextField>widget(bundle, "shortNameField").getText());
        type(ScreenTesting.<DesignerTextArea>widget(bundle, "descriptionArea").textArea, "The manuals");
        // Index 0 holds the feature the new project already had. Removing it leaves the added
        // feature as the only entry, still selected, and therefore element 0 after reopening.
        screen.pieceList.setSelectedIndex(0);
        ScreenTesting.<AbstractButton>widget(screen, "removeButton").doClick();
        assertEquals(1, screen.listModel.size());
        assertSame(added, screen.pieceList.getSelectedValue());
        assertTrue(installer.getSaveDirty());

        InstallBundle kept = (InstallBundle) saveAndReopen(installer).getInstallBundlesVector().elementAt(0);
        assertEquals("Documentation", kept.getBundleName());
        assertEquals("Document", kept.getShortName());
        assertEquals("The manuals", kept.getDescription());
    }

    @Test
    void installSetsAreNamedDescribedAndHoldFeatures() throws Exception {
        Installer installer = newProject(tmp.toFile());
        TInstallSets screen = screen(new TInstallSets(new ZGTaskButton("Install Sets", null), new Host()), installer);
        ScreenTesting.<AbstractButton>widget(screen, "addButton").doClick();
        InstallSetCust customizer = (InstallSetCust) screen.tabs.getComponentAt(0);
        type(widget(customizer, "nameField"), "Typical");
        type(ScreenTesting.<DesignerTextArea>widget(customizer, "descriptionArea").textArea, "What most need");
        assertEquals("com/zerog/ia/installer/images/typical.png", ScreenTesting.<JTextField>widget(customizer, "pathField").getText());
        // The third tab is a scroll pane whose view holds one check box per feature; clicking the
        // first one adds the project's existing feature to this set.
        Container features = (Container) ((JScrollPane) screen.tabs.getComponentAt(2)).getViewport().getView();
        ((JCheckBox) features.getComponent(0)).doClick();

        InstallSet kept = (InstallSet) saveAndReopen(installer).getInstallSets().elementAt(0);
        assertEquals("Typical", kept.getInstallSetName());
        // "Typical" has seven characters, so the derived short name is the full name.
        assertEquals("Typical", kept.getShortName());
        assertEquals("What most need", kept.getDescription());
        InstallBundle feature = (InstallBundle) kept.getInstallChildrenVector().elementAt(0);
        assertEquals("Application", feature.getBundleName());
        // The link is kept both ways: the set lists the feature as a child, and the feature lists
        // the set as its parent.
        assertSame(kept, feature.getInstallParentsVector().elementAt(0));
    }

    @Test
    void componentsGetIdsVersionsCommentsAndDependencies() throws Exception {
        Installer installer = newProject(tmp.toFile());
        TComponents screen = screen(new TComponents(new ZGTaskButton("Components", null), new Host()), installer);
        AbstractButton add = widget(screen, "addButton");
        add.doClick();
        add.doClick();
        InstallComponent component = (InstallComponent) screen.pieceList.getSelectedValue();
        // Two adds create two components whose unique ids differ. The selected one is the second,
        // and it is read back at index 1.
        assertNotEquals(((InstallComponent) screen.listModel.get(0)).getUniqueId(), component.getUniqueId());
        InstallComponentCust customizer = (InstallComponentCust) screen.tabs.getComponentAt(0);
        type(widget(customizer, "componentNameField"), "Help Viewer");
        assertEquals("Help Vie", component.getShortName());
        // The return variable is derived from the name: "Help Viewer" is upper-cased, its space
        // becomes an underscore, and "_KEY_FILE_MATCH" is appended, giving
        // HELP_VIEWER_KEY_FILE_MATCH.
        assertEquals("HELP_VIEWER_KEY_FILE_MATCH", component.getDependency().getMatchingKeyFileReturnVariable());
        DesignerTextField major = widget(customizer, "versionMajorField");
        type(major, "2x");
        // The field drops characters that are not digits, so typing "2x" leaves "2", which is kept
        // as version major 2.
        assertEquals("2", major.getText());
        type(widget(customizer, "versionRevisionField"), "7");
        type(ScreenTesting.<DesignerTextArea>widget(customizer, "commentArea").textArea, "Shows help");
        // Entry 1 of the checks combo turns dependency checking on, as getChecksDependency shows
        // after reopening.
        ScreenTesting.<javax.swing.JComboBox>widget(customizer, "checksCombo").setSelectedIndex(1);
        ComponentDependencyCustomizer dependency = widget(customizer, "dependencyCustomizer");
        // Ticking the lower-bound check enables the lower bound, whose minor version is then typed
        // into the nested customizer.
        ScreenTesting.<AbstractButton>widget(dependency, "lowerBoundCheck").doClick();
        type(widget(widget(dependency, "lowerBoundCustomizer"), "minorField"), "5");
        type(widget(dependency, "failedMessageField"), "Install the help viewer first");
        String id = "0f8fad5b-d9cb-469f-a165-70867728950e";
        // A typed id replaces the one generated on Add, and the reopened component's id reads back
        // as the same string.
        type(widget(customizer, "uniqueIdField"), id);

        InstallComponent kept = (InstallComponent) saveAndReopen(installer).getComponents().elementAt(1);
        assertEquals("Help Viewer", kept.getComponentName());
        assertEquals(id, kept.getUniqueId().toString());
        assertEquals(2, kept.getVersionMajor());
        assertEquals(7, kept.getVersionRevision());
        assertEquals("Shows help", kept.getComment());
        // After reopening, the component reports both that it checks its dependency and that it
        // has something to install.
        assertTrue(kept.getChecksDependency() && kept.getHasSomethingToInstall());
        assertTrue(kept.getDependency().getChecksLowerBound());
        assertEquals(5, kept.getDependency().getLowerBoundComponentVersion().getVersionMinor());
        assertEquals("Install the help viewer first", kept.getDependency().getDependencyFailedMessage());
    }
}
