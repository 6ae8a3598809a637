/*
 * setupUI builds the panel once and lays every group out on one shared two-column GridBagLayout
 * grid. addComponents hands back the next free row, so the groups stack one under another. Each
 * input is registered through bind as a variable name, plus a Supplier that reads the widget, at
 * the same index in two parallel vectors. okToContinue walks those vectors in bind order and reads
 * each widget only then. Component types act as follows: 1 and 2 show text only, 3 to 6 are choice
 * groups, 7 picks a folder, 8 a file, 9 is a password field, and any other number is a plain text
 * field.
 */
package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.GetUserInput;
import com.zerog.ia.installer.util.GUIComponentData;
import com.zerog.ia.installer.util.GUIGroupData;
import com.zerog.ia.installer.util.VariableManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Vector;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import unnamed.LocalizedStrings;

/**
 * The install panel of a GetUserInput: the prompt over the action's groups, each under its
 * caption. Text fields and file or folder choosers start with their default values (a chooser's
 * under its magic folder); a choice (check box, radio button, popup or list item) starts selected
 * when its default value is "true". On going on, each component's variable gets what was entered:
 * the text or path, or "true" or "false" for a choice. Variables in the texts are substituted
 * when the panel is built.
 */
public class GetUserInputPanel extends ActionInstallPanel {
    private final GetUserInput action;
    private boolean built;
    /** Each component's variable with where its value is read from. */
    private Vector variables = new Vector();
    /**
     * Suppliers matching variables index for index; each reads its widget's state at the time
     * okToContinue calls it.
     */
    private Vector values = new Vector();

    public GetUserInputPanel(GetUserInput action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        if (built) {
            return true;
        }
        // Set before building, so a repeated call returns true without adding the widgets a second
        // time.
        built = true;
        getPanel();
        addPrompt(substitute(action.getPrompt()));
        JPanel groups = new JPanel(new GridBagLayout());
        groups.setOpaque(false);
        Vector guiGroups = action.getGuiGroups();
        int row = 0;
        // A null group list builds no rows; addScrolling still runs with row 0.
        for (int i = 0; guiGroups != null && i < guiGroups.size(); i++) {
            GUIGroupData group = (GUIGroupData) guiGroups.elementAt(i);
            String caption = substitute(group.getCaption());
            // A caption that is blank after substitution takes no row; otherwise it spans both
            // columns with a 10-pixel gap above.
            if (caption.trim().length() > 0) {
                place(groups, wrappingText(caption), 0, row++, 2, 10);
            }
            row = addComponents(groups, group, row);
        }
        addScrolling(groups, row);
        return true;
    }

    /** Adds the group's components from the given row on; returns the next free row. */
    private int addComponents(JPanel groups, GUIGroupData group, int row) {
        // Null components are treated as an empty group.
        Vector components = group.getComponents() == null ? new Vector() : group.getComponents();
        int type = group.getComponentType();
        // A choice group, types 3 to 6, becomes one component on a single full-width row, whatever
        // its number of items.
        if (type >= 3 && type <= 6) {
            place(groups, choices(group, components), 0, row++, 2, 5);
            return row;
        }
        for (int i = 0; i < components.size(); i++) {
            GUIComponentData data = (GUIComponentData) components.elementAt(i);
            String label = substitute(data.getLabel());
            if (type == 1) {
                place(groups, new JLabel(label), 0, row++, 2, 5);
            } else if (type == 2) {
                place(groups, wrappingText(label), 0, row++, 2, 5);
            } else {
                JTextField field = type == 9 ? new JPasswordField() : new JTextField();
                Component input = field;
                if (type == 7 || type == 8) {
                    field.setText(chooserDefault(group, data));
                    input = chooser(field, type == 7);
                } else {
                    field.setText(substitute(data.getDefaultValue()));
                }
                // An empty label leaves column 0 of that row empty; the input still sits in column
                // 1.
                if (label.length() > 0) {
                    place(groups, new JLabel(label), 0, row, 1, 5);
                }
                place(groups, input, 1, row++, 1, 5);
                // A chooser's button writes into this same field, so a picked path is what the
                // variable receives.
                bind(data, () -> field.getText());
            }
        }
        return row;
    }

    /** The check boxes, radio buttons, popup menu or list of a choice group. */
    private Component choices(GUIGroupData group, Vector components) {
        int type = group.getComponentType();
        if (type == 5 || type == 6) {
            Vector labels = new Vector();
            for (int i = 0; i < components.size(); i++) {
                labels.addElement(substitute(((GUIComponentData) components.elementAt(i)).getLabel()));
            }
            if (type == 5) {
                JComboBox popup = new JComboBox(labels);
                // Runs from last to first so the lowest-indexed default wins: with defaults at 1
                // and 3, index 3 is set and then 1, ending on 1.
                for (int i = components.size() - 1; i >= 0; i--) {
                    if (isSelectedByDefault((GUIComponentData) components.elementAt(i))) {
                        popup.setSelectedIndex(i);
                    }
                }
                for (int i = 0; i < components.size(); i++) {
                    final int index = i;
                    // Only the item at the selected index gets "true"; the others get "false", and
                    // with index -1 all get "false".
                    bind((GUIComponentData) components.elementAt(i), () -> String.valueOf(popup.getSelectedIndex() == index));
                }
                return popup;
            }
            JList list = new JList(labels);
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            // Shows between 1 and 5 rows: 8 items give 5 and 0 items give 1.
            list.setVisibleRowCount(Math.max(1, Math.min(components.size(), 5)));
            for (int i = 0; i < components.size(); i++) {
                final int index = i;
                if (isSelectedByDefault((GUIComponentData) components.elementAt(i))) {
                    list.addSelectionInterval(i, i);
                }
                bind((GUIComponentData) components.elementAt(i), () -> String.valueOf(list.isSelectedIndex(index)));
            }
            return new JScrollPane(list);
        }
        JPanel box = new JPanel();
        box.setOpaque(false);
        // Orientation 1 lays the buttons in a row; any other value stacks them in a column.
        box.setLayout(new BoxLayout(box, group.getOrientation() == 1 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        ButtonGroup radioGroup = new ButtonGroup();
        for (int i = 0; i < components.size(); i++) {
            GUIComponentData data = (GUIComponentData) components.elementAt(i);
            AbstractButton button = type == 3 ? new JCheckBox(substitute(data.getLabel())) : new JRadioButton(substitute(data.getLabel()));
            button.setOpaque(false);
            // Radio buttons are selected before ButtonGroup.add, which deselects a selected button
            // once the group already has a selection, so the first default wins.
            button.setSelected(isSelectedByDefault(data));
            if (type == 4) {
                radioGroup.add(button);
            }
            box.add(button);
            bind(data, () -> String.valueOf(button.isSelected()));
        }
        return box;
    }

    /** A path field with a button that picks a folder (or a file) into it. */
    private Component chooser(JTextField field, boolean folders) {
        JButton choose = new JButton(LocalizedStrings.get("Installer.GetUserInputPanel.choose"));
        choose.addActionListener(e -> {
            // The dialog opens at whatever path the field holds now.
            JFileChooser fileChooser = new JFileChooser(field.getText());
            fileChooser.setFileSelectionMode(folders ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
            // Cancelling the dialog leaves the field as it was.
            if (fileChooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
                field.setText(fileChooser.getSelectedFile().getPath());
            }
        });
        JPanel row = new JPanel(new BorderLayout(5, 0));
        row.setOpaque(false);
        row.add(field, BorderLayout.CENTER);
        row.add(choose, BorderLayout.EAST);
        return row;
    }

    /** The chooser's default path: its magic folder, then the default value below it. */
    private static String chooserDefault(GUIGroupData group, GUIComponentData data) {
        String path = substitute(data.getDefaultValue());
        if (!(group.getAdditional() instanceof MagicFolder)) {
            return path;
        }
        // Substitutes "$NAME$" so the magic folder's variable becomes its path; with a folder of
        // /opt and a default of app, the result is /opt, a separator, then app.
        String folder = substitute("$" + ((MagicFolder) group.getAdditional()).getVariableName() + "$");
        return path.length() == 0 ? folder : folder + File.separator + path;
    }

    private static boolean isSelectedByDefault(GUIComponentData data) {
        // Trimmed and compared case-insensitively, so " TRUE " selects; anything else, including
        // empty, does not.
        return "true".equalsIgnoreCase(substitute(data.getDefaultValue()).trim());
    }

    private void bind(GUIComponentData data, Supplier value) {
        // Both vectors grow together here, so an index pairs each name with its reader.
        variables.addElement(data.getVariableName());
        values.addElement(value);
    }

    private static void place(JPanel groups, Component c, int x, int y, int width, int top) {
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = width;
        // Inputs in column 1 and full-width items stretch to take the extra width; a label in
        // column 0 keeps its own size.
        constraints.weightx = x == 1 || width == 2 ? 1.0 : 0.0;
        constraints.fill = x == 1 || width == 2 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.WEST;
        // Column 1 gets a 5-pixel gap from its label; top is the vertical gap above the row.
        constraints.insets = new Insets(top, x == 1 ? 5 : 0, 0, 0);
        groups.add(c, constraints);
    }

    /** Puts what was entered into the components' variables. */
    public boolean okToContinue() {
        VariableManager variableManager = VariableManager.getInstance();
        // Runs in bind order, so when two components share a variable the later one's value is the
        // one kept.
        for (int i = 0; i < variables.size(); i++) {
            String name = (String) variables.elementAt(i);
            // Blank names are skipped and the rest are trimmed, so that widget's value is read but
            // not stored.
            if (name != null && name.trim().length() > 0) {
                variableManager.setVariable(name.trim(), (String) ((Supplier) values.elementAt(i)).get());
            }
        }
        return true;
    }
}
