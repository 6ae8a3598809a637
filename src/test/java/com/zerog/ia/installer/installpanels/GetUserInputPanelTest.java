/*
 * Drives the user-input panel end to end. It builds a GetUserInput action from five groups of
 * components, each bound to an installer variable, lays out the panel and checks that the defaults
 * are shown. It then edits every control and checks that okToContinue writes the edits back into
 * the VariableManager. The group and component helpers only fill in data objects, and find walks
 * the laid-out Swing tree so controls can be picked by type and position.
 */
package com.zerog.ia.installer.installpanels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import unnamed.PanelView;

class GetUserInputPanelTest {
    @Test
    void showsTheDefaultsAndPutsWhatIsEnteredIntoTheVariables() {
        VariableManager variables = VariableManager.getInstance();
        // The data-folder default is expected to show joined onto this value, so it has to be set
        // before the panel is built.
        variables.setVariable("USER_INSTALL_DIR", "/opt/app");
        GetUserInput action = new GetUserInput();
        action.setPrompt("Hello");
        Vector groups = new Vector();
        groups.add(group(0, 0, null, component("Name:", "Jane", "USER_NAME")));
        groups.add(group(0, 9, null, component("Password:", "", "PASSWORD")));
        groups.add(group(2, 3, 0, component("Docs", "true", "WANT_DOCS"), component("Demos", "", "WANT_DEMOS")));
        groups.add(group(2, 4, 1, component("Red", "true", "RED"), component("Blue", "", "BLUE")));
        groups.add(group(3, 7, MagicFolder.get(155), component("Data:", "data", "DATA_DIR")));
        action.setGuiGroups(groups);

        PanelView view = action.getInstallPanel();
        assertTrue(view.setupUI(null));
        // find collects depth first in child order, so the indexes follow the groups: text field 0
        // is the name, 1 the password and 2 the data folder; box 0 is Docs and radio 0 is Red.
        List<JTextField> fields = find((Container) view, JTextField.class);
        List<JCheckBox> boxes = find((Container) view, JCheckBox.class);
        List<JRadioButton> radios = find((Container) view, JRadioButton.class);
        assertEquals("Jane", fields.get(0).getText());
        assertEquals("/opt/app" + File.separator + "data", fields.get(2).getText());
        assertTrue(boxes.get(0).isSelected() && !boxes.get(1).isSelected() && radios.get(0).isSelected());

        fields.get(0).setText("Joe");
        ((JPasswordField) fields.get(1)).setText("secret");
        // Clicking Demos turns it on beside Docs, and clicking the second radio, Blue, deselects
        // Red, which is why RED is expected as false below.
        boxes.get(1).doClick();
        radios.get(1).doClick();
        fields.get(2).setText("/srv/data");
        // okToContinue must accept this input, and the variables are read back only after it.
        assertTrue(view.okToContinue());

        assertEquals("Joe", variables.getVariable("USER_NAME"));
        assertEquals("secret", variables.getVariable("PASSWORD"));
        assertEquals("true", variables.getVariable("WANT_DOCS"));
        assertEquals("true", variables.getVariable("WANT_DEMOS"));
        assertEquals("false", variables.getVariable("RED"));
        assertEquals("true", variables.getVariable("BLUE"));
        assertEquals("/srv/data", variables.getVariable("DATA_DIR"));
    }

    /**
     * Builds one group holding the given components in order; additional is stored as passed, so
     * it may be null, an Integer or a MagicFolder, as the calls above show.
     */
    private static GUIGroupData group(int groupType, int componentType, Object additional, GUIComponentData... components) {
        GUIGroupData group = new GUIGroupData();
        group.setGroupType(groupType);
        group.setComponentType(componentType);
        group.setAdditional(additional);
        Vector list = new Vector();
        for (GUIComponentData c : components) {
            list.add(c);
        }
        group.setComponents(list);
        return group;
    }

    private static GUIComponentData component(String label, String defaultValue, String variable) {
        GUIComponentData component = new GUIComponentData();
        component.setLabel(label);
        component.setDefaultValue(defaultValue);
        component.setVariableName(variable);
        return component;
    }

    /**
     * Searches the whole tree under c in pre-order, so earlier siblings and their descendants come
     * first; a match is searched further too, because it is itself a Container.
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
}
