/*
 * Edits an action implementing ISCMVariableAction: a title, a multi-line prompt and a target
 * SCMCustomAction picked from the installer's actions. Title and prompt edits go back at once as
 * the "title" and "prompt" properties. The target field is read-only and changes only through the
 * chooser dialog. populateFields reads all three values from the edited object and runs again
 * after each new target is chosen, so the field shows the new name.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.SCMCustomAction;
import com.zerog.ia.installer.util.ISCMVariableAction;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.WindowUtil;
import unnamed.DesignerColors;
import unnamed.GridBagPanel;
import unnamed.DesignerFonts;
import unnamed.DesignerButton;
import unnamed.DesignerTextArea;
import unnamed.DesignerLabel;
import unnamed.PanelStyler;
import unnamed.FillerPanel;
import unnamed.DesignerTextField;
import unnamed.TextChangeListener;
import unnamed.ObjectFilter;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;
import unnamed.ActionChooserDialog;

public class ASCMVariableDialog extends ActionDashboard implements ActionListener, TextChangeListener {
    private DesignerLabel targetActionLabel;
    private DesignerLabel titleLabel;
    private DesignerLabel promptLabel;
    /**
     * Read-only: its text comes from populateFields, and the target can be changed only through
     * chooseTargetButton.
     */
    private DesignerTextField targetActionField;
    private DesignerTextField titleField;
    private DesignerTextArea promptField;
    private DesignerButton chooseTargetButton;

    /**
     * Components exist before layout and listeners use them, and styling is applied once the panel
     * is filled.
     */
    public ASCMVariableDialog() {
        super("Set Solution Installation Package Variables");
        this.setFont(DesignerFonts.defaultFont);
        this.createComponents();
        this.layoutComponents();
        this.addListeners();
        PanelStyler.apply(super.contentPanel);
    }

    private void createComponents() {
        this.targetActionLabel = new DesignerLabel("Choose Target Solution Installation Action");
        this.targetActionField = new DesignerTextField();
        this.targetActionField.setEditable(false);
        this.chooseTargetButton = new DesignerButton("Choose Target");
        this.titleLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.title"));
        this.promptLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.prompt"));
        this.titleField = new DesignerTextField();
        this.promptField = new DesignerTextArea();
        this.promptField.setRows(5);
    }

    private void layoutComponents() {
        // Title and prompt sit in their own grid panel, placed as the first row of contentPanel.
        // The target row comes next, and a filler closes the grid.
        GridBagPanel fieldsPanel = new GridBagPanel();
        int fieldRow = 0;
        fieldsPanel.addComponent(this.titleLabel, 0, fieldRow, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        fieldsPanel.addComponent(this.titleField, 1, fieldRow, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        fieldRow++;
        fieldsPanel.addComponent(this.promptLabel, 0, fieldRow, 1, 1, 0, new Insets(5, 10, 0, 0), 18, 0.0D, 0.0D);
        fieldsPanel.addComponent(this.promptField, 1, fieldRow, 0, 1, 1, new Insets(5, 5, 0, 10), 17, 1.0D, 1.0D);
        int row = 0;
        super.contentPanel.addComponent(fieldsPanel, 0, row, 3, 1, 2, new Insets(10, 10, 10, 10), 16, 0.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(this.targetActionLabel, 0, row, 1, 1, 2, new Insets(10, 10, 10, 10), 16, 0.0D, 0.0D);
        super.contentPanel.addComponent(this.targetActionField, 1, row, 1, 1, 2, new Insets(10, 10, 10, 10), 16, 1.0D, 0.0D);
        super.contentPanel.addComponent(this.chooseTargetButton, 2, row, 1, 1, 2, new Insets(10, 10, 10, 10), 16, 0.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(new FillerPanel(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 1.0D);
    }

    /**
     * The target field gets no listener because it is not editable; only the button and the two
     * text inputs report here.
     */
    private void addListeners() {
        this.chooseTargetButton.addActionListener(this);
        this.titleField.addTextChangeListener(this);
        this.promptField.addTextChangeListener(this);
    }

    public void actionPerformed(ActionEvent event) {
        if ((Component)event.getSource() == this.chooseTargetButton) {
            this.chooseTargetAction();
        }

    }

    public void textChanged(TextChangeEvent event) {
        Component source = (Component)event.getSource();
        // Each edit sends the full current text. Only a title edit also restores the normal text
        // color, since that field may still show the hint-colored default title, and refreshes the
        // dashboard title.
        ISCMVariableAction action = (ISCMVariableAction)super.editedObject;
        if (source == this.promptField) {
            this.firePropertyChange(action, "prompt", null, this.promptField.getText());
        } else if (source == this.titleField) {
            this.firePropertyChange(action, "title", null, this.titleField.getText());
            this.titleField.setForeground(DesignerColors.getTextColor());
            this.refreshTitle();
        }

    }

    public void populateFields() {
        ISCMVariableAction action = (ISCMVariableAction)super.editedObject;
        SCMCustomAction targetAction = action.getTargetSCMAction();
        // With no target, the field shows a fixed message instead of a name.
        if (targetAction == null) {
            this.targetActionField.setText("No target selected yet.");
        } else {
            this.targetActionField.setText(targetAction.getVisualNameSelf());
        }

        String title = action.getTitle();
        // A null or whitespace-only title shows InstallPanelAction.DEFAULT_TITLE in the hint
        // color. The prompt is copied as it is, with no placeholder.
        if (title != null && !title.trim().equals("")) {
            this.titleField.setText(title);
            this.titleField.setForeground(DesignerColors.getTextColor());
        } else {
            this.titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            this.titleField.setForeground(DesignerColors.getHintColor());
        }

        this.promptField.setText(action.getPrompt());
    }

    private void chooseTargetAction() {
        // The filter accepts SCM actions and both kinds of install directory entry, and prints
        // each candidate it checks to standard error.
        ObjectFilter filter = new ObjectFilter() {
            public boolean accept(Object candidate) {
                System.err.println("o: " + candidate);
                return candidate instanceof SCMCustomAction || candidate instanceof GhostDirectory || candidate instanceof InstallDirectory;
            }
        };
        // The chooser lists the installer's actions through the filter, and the selection is read
        // once setVisible returns.
        ActionChooserDialog dialog = new ActionChooserDialog(WindowUtil.getFrame(this), this.getInstaller2(), filter);
        dialog.setTitle("Choose Solution Installation Action");
        dialog.setVisible(true);
        // A directory passes the filter only to show where the actions stand; picking one is no choice.
        SCMCustomAction chosenAction = dialog.getSelectedObject() instanceof SCMCustomAction ? (SCMCustomAction)dialog.getSelectedObject() : null;
        // Null means nothing usable was picked, and the target stays as it was. Otherwise the
        // choice is stored, and populateFields reloads every field so the new name appears.
        if (chosenAction != null) {
            this.firePropertyChange(super.editedObject, "targetSCMAction", null, chosenAction);
            this.populateFields();
        }

    }
}
