package com.zerog.ia.installer.installpanels;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.actions.CreateDialog;
import com.zerog.ia.installer.util.EntryAtom;
import com.zerog.ia.installer.util.VariableManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The install panel of a CreateDialog: the prompt over the entries, shown by the action's input
 * method with their defaults: a labelled text field each, check boxes, radio buttons, a popup menu
 * or a list (several may be chosen). On Next the answer goes into the action's variable: the
 * entered texts, or the labels of the chosen entries, separated by commas.
 */
public class CreateDialogPanel extends ActionInstallPanel {
    private static final String CHECKBOXES = "Checkboxes";
    private static final String RADIO_BUTTONS = "Radio buttons";
    private static final String POPUP_MENU = "Popup menu";

    private final CreateDialog action;
    private boolean built;
    /** The entries shown, in order; the widgets below are filled in the same order. */
    private Vector entries = new Vector();
    /** The text fields, check boxes or radio buttons, one an entry. */
    private Vector inputs = new Vector();
    private JComboBox popup;
    private JList list;

    public CreateDialogPanel(CreateDialog action) {
        super(action);
        this.action = action;
    }

    public boolean setupUI(CustomCodePanelProxy customCodePanelProxy) {
        // setupUI can run again when the panel is shown again. Without this guard, entries and
        // inputs would be filled twice, and their indices would no longer match those getAnswer
        // reads.
        if (built) {
            return true;
        }
        built = true;
        getPanel();
        addPrompt(substitute(action.getPrompt()));
        if (action.getEntryAtoms() != null) {
            entries.addAll(action.getEntryAtoms());
        }
        String method = action.getApparentInputMethod();
        JPanel inputPanel = new JPanel(new GridBagLayout());
        inputPanel.setOpaque(false);
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.insets = new Insets(4, 0, 0, 0);
        // Input methods that are not on/off get one text field per entry. The on/off methods below
        // show the labels as choices.
        if (!action.isOnOffInputMethod()) {
            c.fill = GridBagConstraints.HORIZONTAL;
            for (int i = 0; i < entries.size(); i++) {
                EntryAtom entry = entry(i);
                c.gridx = 0;
                c.weightx = 0;
                inputPanel.add(new JLabel(entry.getLabel()), c);
                JTextField field = new JTextField(entry.getDefaultValue());
                inputs.addElement(field);
                c.gridx = 1;
                c.weightx = 1;
                // The field gets a left gap from its label. The insets are reset after it, so the
                // next row's label starts flush left.
                c.insets = new Insets(4, 6, 0, 0);
                inputPanel.add(field, c);
                c.insets = new Insets(4, 0, 0, 0);
            }
        } else if (CHECKBOXES.equalsIgnoreCase(method) || RADIO_BUTTONS.equalsIgnoreCase(method)) {
            ButtonGroup group = new ButtonGroup();
            boolean radio = RADIO_BUTTONS.equalsIgnoreCase(method);
            for (int i = 0; i < entries.size(); i++) {
                AbstractButton button = radio ? new JRadioButton(entry(i).getLabel()) : new JCheckBox(entry(i).getLabel());
                button.setOpaque(false);
                if (radio) {
                    group.add(button);
                }
                // a radio button group starts with its first default chosen
                if (entry(i).getDefaultSelected() && (!radio || group.getSelection() == null)) {
                    button.setSelected(true);
                }
                inputs.addElement(button);
                inputPanel.add(button, c);
            }
        } else if (POPUP_MENU.equalsIgnoreCase(method)) {
            popup = new JComboBox();
            for (int i = 0; i < entries.size(); i++) {
                popup.addItem(entry(i).getLabel());
            }
            // With no entries nothing is selected (-1). With no default, max(0, -1) picks the
            // first item; with the default at index 2, item 2 is picked.
            popup.setSelectedIndex(entries.isEmpty() ? -1 : Math.max(0, firstSelected()));
            inputPanel.add(popup, c);
        } else {
            Vector labels = new Vector();
            for (int i = 0; i < entries.size(); i++) {
                labels.addElement(entry(i).getLabel());
            }
            list = new JList(labels);
            list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            for (int i = 0; i < entries.size(); i++) {
                if (entry(i).getDefaultSelected()) {
                    list.addSelectionInterval(i, i);
                }
            }
            c.fill = GridBagConstraints.BOTH;
            c.weightx = 1;
            c.weighty = 1;
            inputPanel.add(new JScrollPane(list), c);
        }
        // a list takes the panel's height; the other inputs stay at the top
        JPanel center = inputPanel;
        // Only a list fills the panel's height. Text fields, buttons and the popup are wrapped so
        // they stay at the top.
        if (list == null) {
            center = new JPanel(new BorderLayout());
            center.setOpaque(false);
            center.add(inputPanel, BorderLayout.NORTH);
        }
        panel.add(center, BorderLayout.CENTER);
        return true;
    }

    private EntryAtom entry(int index) {
        return (EntryAtom) entries.elementAt(index);
    }

    /**
     * Index of the first entry selected by default, or -1 when none is.
     */
    private int firstSelected() {
        for (int i = 0; i < entries.size(); i++) {
            if (entry(i).getDefaultSelected()) {
                return i;
            }
        }
        return -1;
    }

    /** The entered texts, or the labels of the chosen entries, separated by commas. */
    private String getAnswer() {
        StringBuffer answer = new StringBuffer();
        for (int i = 0; i < entries.size(); i++) {
            String value = null;
            if (popup != null) {
                // Only the popup's selected index gives a value, so the answer is at most one
                // label.
                value = popup.getSelectedIndex() == i ? entry(i).getLabel() : null;
            } else if (list != null) {
                value = list.isSelectedIndex(i) ? entry(i).getLabel() : null;
            } else if (inputs.elementAt(i) instanceof JTextField) {
                value = ((JTextField) inputs.elementAt(i)).getText();
            } else if (((AbstractButton) inputs.elementAt(i)).isSelected()) {
                value = entry(i).getLabel();
            }
            if (value != null) {
                // A comma goes before every value after the first. For text fields it also goes
                // when i > 0, so empty fields keep their places: "", "b" gives ",b" and "a", ""
                // gives "a,". Chosen labels 0 and 2 give "A,C".
                answer.append(answer.length() > 0 || i > 0 && !action.isOnOffInputMethod() ? "," : "").append(value);
            }
        }
        return answer.toString();
    }

    /** Puts the answer into the action's variable, when it names one. */
    public boolean okToContinue() {
        String name = action.getVariableName();
        // Nothing is written while the panel was never built or the variable name is blank. The
        // name is trimmed.
        if (built && name != null && name.trim().length() > 0) {
            VariableManager.getInstance().setVariable(name.trim(), getAnswer());
        }
        return true;
    }
}
