package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.FinishAction;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Expression;
import java.util.Vector;

import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerComboBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.LocalizedStrings;
import unnamed.PanelStyler;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

/**
 * The dashboard of a finish panel (FinishAction): its title, whether it is shown, whether it lists
 * the files that could not be handled, and the message of each end status, chosen in a list. A
 * subclass names the statuses (getStatusValues) and the property of each one's message
 * (getMessageFor); the action's own statuses (not the reboot ones) are offered when
 * supportsCustomStatus, the no-reboot status when supportsNoReboot. The file-list check box is
 * laid out here; a subclass that supports it loads it and sends its edits.
 */
public abstract class AFinishAction extends InstallPanelActionDashboard implements ActionListener, TextChangeListener {
    public FinishAction finishAction;
    public DesignerCheckBox displayCheckBox;
    public DesignerCheckBox unhandledFileListCheckBox;
    private DesignerTextField titleField;
    private DesignerComboBox statusCombo;
    private DesignerTextArea messageArea;
    /** The statuses offered in statusCombo, in its order. */
    private Vector statuses = new Vector();
    /**
     * This is true while the combo is rebuilt, so the action events from removeAllItems and
     * addItem do not call showMessage midway.
     */
    private boolean loading;

    public AFinishAction(String name) {
        super(name);
        setFont(DesignerFonts.defaultFont);
        titleField = new DesignerTextField(35);
        displayCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AFinishAction.displayPanel"));
        unhandledFileListCheckBox = new DesignerCheckBox(LocalizedStrings.get("Designer.Customizer.AFinishAction.showUnhandledFileList"));
        statusCombo = new DesignerComboBox();
        messageArea = new DesignerTextArea("", 3, 40);
        int west = GridBagConstraints.WEST;
        int none = GridBagConstraints.NONE;
        int horizontal = GridBagConstraints.HORIZONTAL;
        contentPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.title")), 0, 0, 1, 1, none, new Insets(10, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(titleField, 1, 0, GridBagConstraints.REMAINDER, 1, horizontal, new Insets(10, 5, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(displayCheckBox, 0, 1, GridBagConstraints.REMAINDER, 1, none, new Insets(10, 10, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(unhandledFileListCheckBox, 0, 2, GridBagConstraints.REMAINDER, 1, none, new Insets(5, 30, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(new DesignerLabel(LocalizedStrings.get("Designer.Customizer.AFinishAction.messageFor")), 0, 3, 1, 1, none, new Insets(10, 10, 0, 0), west, 0.0, 0.0);
        contentPanel.addComponent(statusCombo, 1, 3, GridBagConstraints.REMAINDER, 1, none, new Insets(10, 5, 0, 10), west, 1.0, 0.0);
        contentPanel.addComponent(messageArea, 0, 4, GridBagConstraints.REMAINDER, 1, GridBagConstraints.BOTH, new Insets(5, 10, 10, 10), west, 1.0, 1.0);
        addListeners();
        PanelStyler.apply(contentPanel);
    }

    /** The end statuses of the action, each with a message. */
    public abstract String[] getStatusValues();

    /** The property of the action that holds the status's message. */
    public abstract String getMessageFor(String status);

    /** Whether the action's own statuses (other than the reboot ones) have messages here. */
    public boolean supportsCustomStatus() {
        return false;
    }

    /** Whether the no-reboot status (NO) has a message here. */
    public boolean supportsNoReboot() {
        return false;
    }

    public void addListeners() {
        titleField.addTextChangeListener(this);
        messageArea.addTextChangeListener(this);
        displayCheckBox.addActionListener(this);
        statusCombo.addActionListener(this);
    }

    public void populateFields() {
        finishAction = (FinishAction) editedObject;
        String title = finishAction.getTitle();
        if (title != null && !title.trim().equals("")) {
            titleField.setText(title);
            titleField.setForeground(DesignerColors.getTextColor());
        } else {
            // A null or blank title shows the default title in the hint colour, which marks it as
            // a placeholder rather than a value.
            titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            titleField.setForeground(DesignerColors.getHintColor());
        }
        displayCheckBox.setSelected(finishAction.getShowsPanel());
        loading = true;
        try {
            statuses.clear();
            statusCombo.removeAllItems();
            String[] keys = getStatusValues();
            for (int i = 0; i < keys.length; i++) {
                // Only "NO" and keys starting "YES_" count as reboot statuses. For keys {"YES_A",
                // "NO", "DONE"} with both supports false, only "YES_A" is offered.
                // supportsNoReboot adds "NO", and supportsCustomStatus adds "DONE".
                boolean reboot = keys[i].equals("NO") || keys[i].startsWith("YES_");
                if (reboot ? !keys[i].equals("NO") || supportsNoReboot() : supportsCustomStatus()) {
                    statuses.addElement(keys[i]);
                    // Each offered status needs a string under
                    // "Designer.Customizer.AFinishAction.status." followed by its key.
                    statusCombo.addItem(LocalizedStrings.get("Designer.Customizer.AFinishAction.status." + keys[i]));
                }
            }
        } finally {
            loading = false;
        }
        // This runs once after the rebuild, in place of the events that loading suppressed. With
        // no status offered, the index is -1, so the message area is blank and disabled.
        showMessage();
    }

    /** Shows the message of the status chosen in the list. */
    private void showMessage() {
        String status = getSelectedStatus();
        String message = null;
        if (status != null) {
            String property = getMessageFor(status);
            try {
                String getter = "get" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
                // The property's value must be a String; any other type fails the cast and is
                // rethrown unchecked.
                message = (String) new Expression(finishAction, getter, new Object[0]).getValue();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + property + " of " + finishAction + ": " + e, e);
            }
        }
        messageArea.setText(message == null ? "" : message);
        // The area is disabled when no status is chosen, because typed text would have no property
        // to go to.
        messageArea.setEnabled(status != null);
    }

    private String getSelectedStatus() {
        int index = statusCombo.getSelectedIndex();
        return index < 0 ? null : (String) statuses.elementAt(index);
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        // A click can arrive before populateFields has set finishAction.
        if (finishAction == null) {
            finishAction = (FinishAction) editedObject;
        }
        if (source == displayCheckBox) {
            firePropertyChange(finishAction, "showsPanel", null, Boolean.valueOf(displayCheckBox.isSelected()));
        } else if (source == statusCombo && !loading) {
            showMessage();
        }
    }

    public void textChanged(TextChangeEvent event) {
        Component source = (Component) event.getSource();
        if (source == titleField) {
            firePropertyChange(finishAction, "title", null, titleField.getText());
            titleField.setForeground(DesignerColors.getTextColor());
            refreshTitle();
        } else if (source == messageArea && getSelectedStatus() != null) {
            firePropertyChange(finishAction, getMessageFor(getSelectedStatus()), null, messageArea.getText());
        }
    }
}
