/*
 * Console customizer for the uninstall-complete action that extends the display-message console
 * editor with a second text area for the message shown when uninstallation is incomplete. It
 * relabels the parent's message field as the complete message and adds its own label and area
 * below the parent's rows. Edits in the new area are saved as incompleteMessage on the cached
 * action.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UninstallCompleteActionConsole;

import java.awt.Component;
import java.awt.Insets;

import unnamed.TextChangeEvent;
import unnamed.ZeroGLabel;
import unnamed.ZeroGStrings;
import unnamed.ZeroGTextArea;

public class AUninstallCompleteActionConsole extends ADisplayMessageConsole {

    private UninstallCompleteActionConsole action;
    private ZeroGLabel incompleteMessageLabel;
    public ZeroGTextArea incompleteMessageField;

    public AUninstallCompleteActionConsole(String visualName) {
        super(visualName);
    }

    public AUninstallCompleteActionConsole() {
        this(UninstallCompleteActionConsole.VISUAL_NAME);
    }

    public void initComponents() {
        super.initComponents();
        incompleteMessageLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AUninstallCompleteActionConsole.enterIncompleteMessage"));
        // Starts empty with 2 rows and 40 columns; populateFields fills it from the action.
        incompleteMessageField = new ZeroGTextArea("", 2, 40);
        super.installTypeLabel.setText(ZeroGStrings.get("Designer.Customizer.AUninstallCompleteActionConsole.enterCompleteMessage"));
    }

    public int layoutComponents() {
        // Continues after the last row the parent used: if that row is 4, the label goes in row 5
        // and the area in row 6, and 6 is returned for any further subclass.
        int row = super.layoutComponents();
        row++;
        super.contentPanel.addComponent(incompleteMessageLabel, 0, row, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(incompleteMessageField, 0, row, 0, 0, 1, new Insets(0, 10, 10, 10), 17, 1.0D, 1.0D);
        return row;
    }

    public void attachListeners() {
        super.attachListeners();
        incompleteMessageField.addTextChangeListener(this);
    }

    public void populateFields() {
        super.populateFields();
        action = (UninstallCompleteActionConsole)editedObject;
        // The parent's populateFields sets its own wording on this label; the complete-message
        // wording is set again.
        super.installTypeLabel.setText(ZeroGStrings.get("Designer.Customizer.AUninstallCompleteActionConsole.enterCompleteMessage"));
        // textChanged writes through this cached action, so values must be loaded before edits
        // are saved.
        incompleteMessageField.setText(action.getIncompleteMessage());
    }

    /**
     * Only the incomplete-message area is handled here, with null as the old value; the parent's
     * fields are handled by the super call first.
     */
    public void textChanged(TextChangeEvent event) {
        super.textChanged(event);
        Component source = (Component)event.getSource();
        if(source == incompleteMessageField)
            firePropertyChange(action, "incompleteMessage", null, incompleteMessageField.getText());
    }
}
