/*
 * Builds a Swing editing panel for a console prompt action and keeps it in step with the
 * PromptUserConsole being edited. The constructor creates the widgets, places them, and registers
 * this object as the single listener for every field, checkbox and radio button. populateFields
 * copies the action's state into the widgets and caches the action, which textChanged then writes
 * through, so it has to run before text edits are handled. Every user edit goes back out as a
 * named property change, and changing which options are shown re-runs populateFields so the
 * enabled rows match the new combination.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.PromptUserConsole;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelStyler;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGResources;
import unnamed.ZeroGTextArea;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ZeroGTextField;

/**
 * Designer panel for a console prompt that offers up to three options; it edits the
 * PromptUserConsole held in editedObject and writes each change back through firePropertyChange.
 */
public class APromptUserConsole extends ActionDashboard implements ActionListener, TextChangeListener {
    private ZeroGLabel titleLabel;
    private ZeroGLabel messageLabel;
    private ZeroGLabel resultsVariableLabel;

    private ZeroGTextField titleField;
    /**
     * Options 0, 1 and 2 each get a checkbox, a label text field, an "if chosen" label and three
     * radios; option 0 is the one that is always shown.
     */
    private ZeroGTextField option0Field;
    private ZeroGTextField option1Field;
    private ZeroGTextField option2Field;
    private ZeroGTextField variableNameField;

    private ZeroGTextArea messageArea;

    private ZeroGLabel option0IfChosenLabel;
    private ZeroGLabel option1IfChosenLabel;
    private ZeroGLabel option2IfChosenLabel;

    private ZeroGCheckBox option0Check;
    private ZeroGCheckBox option1Check;
    private ZeroGCheckBox option2Check;

    /**
     * For each option, Return, Continue and Cancel stand for dismissal codes 0, 1 and 2, the
     * encoding used both when reading the action in populateFields and when writing it in
     * actionPerformed.
     */
    private ZeroGRadioButton option0ReturnRadio;
    private ZeroGRadioButton option0ContinueRadio;
    private ZeroGRadioButton option0CancelRadio;
    private ZeroGRadioButton option1ReturnRadio;
    private ZeroGRadioButton option1ContinueRadio;
    private ZeroGRadioButton option1CancelRadio;
    private ZeroGRadioButton option2ReturnRadio;
    private ZeroGRadioButton option2ContinueRadio;
    private ZeroGRadioButton option2CancelRadio;

    /**
     * Each group holds one option's three radios, so selecting one of them clears the other two.
     */
    private ButtonGroup option0Group;
    private ButtonGroup option1Group;
    private ButtonGroup option2Group;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cached from editedObject by populateFields, or by actionPerformed if a click comes first;
     * every property change below names it as the target object.
     */
    private PromptUserConsole console;

    public APromptUserConsole() {
        this(PromptUserConsole.VISUAL_NAME);
    }

    /**
     * Listeners are attached only after buildComponents and layoutComponents, because addListeners
     * dereferences every widget field and would fail on any that is still null.
     */
    public APromptUserConsole(String name) {
        super(name);
        this.setFont(ZeroGFonts.plainFont);
        this.buildComponents();
        this.layoutComponents();
        this.addListeners();
        ZeroGPanelStyler.apply(super.contentPanel);
    }

    /**
     * Creates the widgets only; nothing is read from the edited action here, so field text stays
     * empty until populateFields runs.
     */
    private void buildComponents() {
        this.titleLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.title"));
        this.messageLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.APromptUserConsole.message"), 2);
        this.titleField = new ZeroGTextField(35);
        this.messageArea = new ZeroGTextArea("", 1, 40);
        this.option0Check = new ZeroGCheckBox(ZeroGResources.get("Designer.Customizer.APromptUserConsole.option0"));
        this.option0Field = new ZeroGTextField();
        this.option0IfChosenLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.APromptUserConsole.ifChosen"));
        this.option0Group = new ButtonGroup();
        this.option0ReturnRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.returnToPrevious"), false);
        this.option0ContinueRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.continueToNext"), true);
        this.option0CancelRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.cancelAndExit"), false);
        // Putting all three radios into one ButtonGroup means a later setSelected(true) on one of
        // them deselects the others, which populateFields relies on.
        this.option0Group.add(this.option0ReturnRadio);
        this.option0Group.add(this.option0ContinueRadio);
        this.option0Group.add(this.option0CancelRadio);
        this.option1Check = new ZeroGCheckBox(ZeroGResources.get("Designer.Customizer.APromptUserConsole.option1"));
        this.option1Field = new ZeroGTextField();
        this.option1IfChosenLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.APromptUserConsole.ifChosen"));
        this.option1Group = new ButtonGroup();
        this.option1ReturnRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.returnToPrevious"), false);
        this.option1ContinueRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.continueToNext"), true);
        this.option1CancelRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.cancelAndExit"), false);
        this.option1Group.add(this.option1ReturnRadio);
        this.option1Group.add(this.option1ContinueRadio);
        this.option1Group.add(this.option1CancelRadio);
        this.option2Check = new ZeroGCheckBox(ZeroGResources.get("Designer.Customizer.APromptUserConsole.option2"));
        this.option2Field = new ZeroGTextField();
        this.option2IfChosenLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.APromptUserConsole.ifChosen"));
        this.option2Group = new ButtonGroup();
        this.option2ReturnRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.returnToPrevious"), false);
        this.option2ContinueRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.continueToNext"), true);
        this.option2CancelRadio = new ZeroGRadioButton(ZeroGResources.get("Designer.Customizer.APromptUserConsole.cancelAndExit"), false);
        this.option2Group.add(this.option2ReturnRadio);
        this.option2Group.add(this.option2ContinueRadio);
        this.option2Group.add(this.option2CancelRadio);
        this.resultsVariableLabel = new ZeroGLabel(ZeroGResources.get("Designer.Customizer.AGetUserInputConsole.resultsVariable"));
        this.variableNameField = new ZeroGTextField();
    }

    /**
     * Builds a nested optionsPanel with one row per option, where columns 0 to 5 hold the
     * checkbox, label field, "if chosen" label and the Return, Continue and Cancel radios, then
     * places title, message, that panel and the results variable as four rows of contentPanel.
     */
    private void layoutComponents() {
        int column = 0;
        ZeroGGridBagPanel optionsPanel = new ZeroGGridBagPanel();
        int row = 0;
        optionsPanel.addComponent(this.option0Check, 0, row, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0Field, 1, row, 1, 1, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        optionsPanel.addComponent(this.option0IfChosenLabel, 2, row, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0ReturnRadio, 3, row, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0ContinueRadio, 4, row, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option0CancelRadio, 5, row, 0, 1, 0, new Insets(0, 0, 0, 0), 13, 0.0, 0.0);
        // Each ++row moves to the next option row before its first component is added; rows 1 and
        // 2 get a top inset of 3 that row 0 lacks, which spaces the option rows apart.
        optionsPanel.addComponent(this.option1Check, 0, ++row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1Field, 1, row, 1, 1, 2, new Insets(3, 0, 0, 0), 17, 1.0, 0.0);
        optionsPanel.addComponent(this.option1IfChosenLabel, 2, row, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1ReturnRadio, 3, row, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1ContinueRadio, 4, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option1CancelRadio, 5, row, 0, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0, 0.0);
        optionsPanel.addComponent(this.option2Check, 0, ++row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2Field, 1, row, 1, 1, 2, new Insets(3, 0, 0, 0), 17, 1.0, 0.0);
        optionsPanel.addComponent(this.option2IfChosenLabel, 2, row, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2ReturnRadio, 3, row, 1, 1, 0, new Insets(3, 3, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2ContinueRadio, 4, row, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        optionsPanel.addComponent(this.option2CancelRadio, 5, row, 0, 1, 0, new Insets(3, 0, 0, 0), 13, 0.0, 0.0);
        // Reset because contentPanel has its own grid, separate from optionsPanel's; the whole
        // options grid is added below as a single component in contentPanel row 2.
        row = 0;
        super.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        super.contentPanel.addComponent(this.messageLabel, 0, row, 1, 1, 2, new Insets(5, 10, 0, 0), 18, 0.0, 0.0);
        super.contentPanel.addComponent(this.messageArea, 1, row, 0, 1, 1, new Insets(5, 5, 0, 10), 11, 1.0, 1.0);
        ++row;
        super.contentPanel.addComponent(optionsPanel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 0.0, 0.0);
        ++row;
        super.contentPanel.addComponent(this.resultsVariableLabel, 0, row, 1, 1, 2, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        super.contentPanel.addComponent(this.variableNameField, 1, row, 0, 1, 2, new Insets(10, 5, 10, 10), 17, 1.0, 0.0);
    }

    /**
     * One listener handles everything: text edits arrive at textChanged and checkbox or radio
     * clicks at actionPerformed, and both tell the widgets apart by comparing the event source by
     * identity.
     */
    private void addListeners() {
        this.titleField.addTextChangeListener(this);
        this.messageArea.addTextChangeListener(this);
        this.option0Field.addTextChangeListener(this);
        this.option1Field.addTextChangeListener(this);
        this.option2Field.addTextChangeListener(this);
        this.variableNameField.addTextChangeListener(this);
        this.option0Check.addActionListener(this);
        this.option0ReturnRadio.addActionListener(this);
        this.option0ContinueRadio.addActionListener(this);
        this.option0CancelRadio.addActionListener(this);
        this.option1Check.addActionListener(this);
        this.option1ReturnRadio.addActionListener(this);
        this.option1ContinueRadio.addActionListener(this);
        this.option1CancelRadio.addActionListener(this);
        this.option2Check.addActionListener(this);
        this.option2ReturnRadio.addActionListener(this);
        this.option2ContinueRadio.addActionListener(this);
        this.option2CancelRadio.addActionListener(this);
    }

    /**
     * Can run again after a combination change, so each widget's checked, enabled and selected
     * state is set outright in both directions rather than relying on what it held before.
     */
    public void populateFields() {
        this.console = (PromptUserConsole)super.editedObject;
        // Option 0 is checked on every call, whatever the stored combination says.
        this.option0Check.setSelected(true);
        // Combination 1 or 3 shows option 1 and 2 or 3 shows option 2; for example 2 leaves option
        // 1 unchecked with its field, label and radios disabled while option 2 is checked and
        // enabled, 0 leaves only option 0, and any other value such as 4 disables both.
        int buttonCombination = this.console.getButtonCombination();
        this.option1Check.setSelected(buttonCombination == 1 || buttonCombination == 3);
        this.option1IfChosenLabel.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.option1Field.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.option1ContinueRadio.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.option1ReturnRadio.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.option1CancelRadio.setEnabled(buttonCombination == 1 || buttonCombination == 3);
        this.option2Check.setSelected(buttonCombination == 2 || buttonCombination == 3);
        this.option2IfChosenLabel.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.option2Field.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.option2ContinueRadio.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.option2ReturnRadio.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        this.option2CancelRadio.setEnabled(buttonCombination == 2 || buttonCombination == 3);
        String title = this.console.getTitle();
        // A null, blank or default title is shown as the default text in the hint color, so a
        // placeholder can be told apart from real content; trim is used only for this test, and a
        // real title is shown untrimmed.
        if (title == null || title.trim().equals("") || title.trim().equals(PromptUserConsole.DEFAULT_TITLE)) {
            this.titleField.setText(PromptUserConsole.DEFAULT_TITLE);
            this.titleField.setForeground(ZeroGColors.getHintColor());
        } else {
            this.titleField.setText(title);
            this.titleField.setForeground(ZeroGColors.getTextColor());
        }
        String message = this.console.getMessage();
        // Same placeholder rule as the title, here against DEFAULT_MESSAGE; the three option
        // labels and the variable name below follow it too, with all option labels sharing
        // DEFAULT_OPTION_LABEL.
        if (message == null || message.trim().equals("") || message.trim().equals(PromptUserConsole.DEFAULT_MESSAGE)) {
            this.messageArea.setText(PromptUserConsole.DEFAULT_MESSAGE);
            this.messageArea.setForeground(ZeroGColors.getHintColor());
        } else {
            this.messageArea.setText(message);
            this.messageArea.setForeground(ZeroGColors.getTextColor());
        }
        String option0Label = this.console.getOption0Label();
        if (option0Label == null || option0Label.trim().equals("") || option0Label.trim().equals(PromptUserConsole.DEFAULT_OPTION_LABEL)) {
            this.option0Field.setText(PromptUserConsole.DEFAULT_OPTION_LABEL);
            this.option0Field.setForeground(ZeroGColors.getHintColor());
        } else {
            this.option0Field.setText(option0Label);
            this.option0Field.setForeground(ZeroGColors.getTextColor());
        }
        String option1Label = this.console.getOption1Label();
        if (option1Label == null || option1Label.trim().equals("") || option1Label.trim().equals(PromptUserConsole.DEFAULT_OPTION_LABEL)) {
            this.option1Field.setText(PromptUserConsole.DEFAULT_OPTION_LABEL);
            this.option1Field.setForeground(ZeroGColors.getHintColor());
        } else {
            this.option1Field.setText(option1Label);
            this.option1Field.setForeground(ZeroGColors.getTextColor());
        }
        String option2Label = this.console.getOption2Label();
        if (option2Label == null || option2Label.trim().equals("") || option2Label.trim().equals(PromptUserConsole.DEFAULT_OPTION_LABEL)) {
            this.option2Field.setText(PromptUserConsole.DEFAULT_OPTION_LABEL);
            this.option2Field.setForeground(ZeroGColors.getHintColor());
        } else {
            this.option2Field.setText(option2Label);
            this.option2Field.setForeground(ZeroGColors.getTextColor());
        }
        String variableName = this.console.getVariableName();
        if (variableName == null || variableName.trim().equals("") || variableName.trim().equals(PromptUserConsole.DEFAULT_VARIABLE_NAME)) {
            this.variableNameField.setText(PromptUserConsole.DEFAULT_VARIABLE_NAME);
            this.variableNameField.setForeground(ZeroGColors.getHintColor());
        } else {
            this.variableNameField.setText(variableName);
            this.variableNameField.setForeground(ZeroGColors.getTextColor());
        }
        // In a TActions customizer there is no previous step, so Return is disabled for every
        // option, and each option's stored Return (0) is rewritten to Continue (1).
        if (TaskCustomizer.getEnclosingCustomizer(this) instanceof TActions) {
            // Only an option whose stored action is Return is rewritten; Continue (1) and Cancel
            // (2) are left unchanged.
            if (this.console.getOption0DismissalAction() == 0) {
                this.firePropertyChange(this.console, "option0DismissalAction", null, new Integer(1));
            }
            if (this.console.getOption1DismissalAction() == 0) {
                this.firePropertyChange(this.console, "option1DismissalAction", null, new Integer(1));
            }
            if (this.console.getOption2DismissalAction() == 0) {
                this.firePropertyChange(this.console, "option2DismissalAction", null, new Integer(1));
            }
            // This runs after the enable pass above, which sets the option 1 and option 2 Return
            // radios enabled whenever those options are shown and would otherwise leave them
            // clickable.
            this.option0ReturnRadio.setEnabled(false);
            this.option1ReturnRadio.setEnabled(false);
            this.option2ReturnRadio.setEnabled(false);
        }
        // The stored code is read again here, after any rewrite requested above, and picks the
        // matching radio: 0 Return, 1 Continue, 2 Cancel.
        if (this.option0Group != null) {
            switch (this.console.getOption0DismissalAction()) {
                case 0: {
                    this.option0ReturnRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.option0ContinueRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.option0CancelRadio.setSelected(true);
                    break;
                }
                // An unknown code is only logged; the group keeps whichever radio was selected
                // before, so the display does not reflect the stored value.
                default: {
                    System.err.println("APromptUserConsole (ERROR): unrecognized option0 dismissal action directive");
                }
            }
        }
        if (this.option1Group != null) {
            switch (this.console.getOption1DismissalAction()) {
                case 0: {
                    this.option1ReturnRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.option1ContinueRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.option1CancelRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("APromptUserConsole (ERROR): unrecognized option1 dismissal action directive");
                }
            }
        }
        if (this.option2Group != null) {
            switch (this.console.getOption2DismissalAction()) {
                case 0: {
                    this.option2ReturnRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.option2ContinueRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.option2CancelRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("APromptUserConsole (ERROR): unrecognized option2 dismissal action directive");
                }
            }
        }
    }

    /**
     * Each text change sends the field's full current text as the new value, with null as the old
     * value, through the console cached by populateFields, and then switches the field from the
     * hint color to normal text because it now holds user content.
     */
    public void textChanged(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        if (component == this.messageArea) {
            this.firePropertyChange(this.console, "message", null, this.messageArea.getText());
            this.messageArea.setForeground(ZeroGColors.getTextColor());
        } else if (component == this.titleField) {
            this.firePropertyChange(this.console, "title", null, this.titleField.getText());
            this.titleField.setForeground(ZeroGColors.getTextColor());
            // The title is the only field that also calls refreshTitle, and it does so after its
            // property change has been sent.
            this.refreshTitle();
        } else if (component == this.option0Field) {
            this.firePropertyChange(this.console, "option0Label", null, this.option0Field.getText());
            this.option0Field.setForeground(ZeroGColors.getTextColor());
        } else if (component == this.option1Field) {
            this.firePropertyChange(this.console, "option1Label", null, this.option1Field.getText());
            this.option1Field.setForeground(ZeroGColors.getTextColor());
        } else if (component == this.option2Field) {
            this.firePropertyChange(this.console, "option2Label", null, this.option2Field.getText());
            this.option2Field.setForeground(ZeroGColors.getTextColor());
        } else if (component == this.variableNameField) {
            this.firePropertyChange(this.console, "variableName", null, this.variableNameField.getText());
            this.variableNameField.setForeground(ZeroGColors.getTextColor());
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        // Falls back to editedObject when a click arrives before populateFields has cached the
        // console.
        if (this.console == null) {
            this.console = (PromptUserConsole)super.editedObject;
        }
        // Each radio sends its option's dismissal code, 0 Return, 1 Continue or 2 Cancel, the same
        // encoding populateFields switches on.
        if (component == this.option0ReturnRadio) {
            this.firePropertyChange(this.console, "option0DismissalAction", null, new Integer(0));
        } else if (component == this.option0ContinueRadio) {
            this.firePropertyChange(this.console, "option0DismissalAction", null, new Integer(1));
        } else if (component == this.option0CancelRadio) {
            this.firePropertyChange(this.console, "option0DismissalAction", null, new Integer(2));
        } else if (component == this.option1ReturnRadio) {
            this.firePropertyChange(this.console, "option1DismissalAction", null, new Integer(0));
        } else if (component == this.option1ContinueRadio) {
            this.firePropertyChange(this.console, "option1DismissalAction", null, new Integer(1));
        } else if (component == this.option1CancelRadio) {
            this.firePropertyChange(this.console, "option1DismissalAction", null, new Integer(2));
        } else if (component == this.option2ReturnRadio) {
            this.firePropertyChange(this.console, "option2DismissalAction", null, new Integer(0));
        } else if (component == this.option2ContinueRadio) {
            this.firePropertyChange(this.console, "option2DismissalAction", null, new Integer(1));
        } else if (component == this.option2CancelRadio) {
            this.firePropertyChange(this.console, "option2DismissalAction", null, new Integer(2));
        } else if (component == this.option0Check) {
            // Option 0 cannot be turned off: a click that unchecks it is undone at once and no
            // property change is sent.
            this.option0Check.setSelected(true);
        } else if (component == this.option1Check || component == this.option2Check) {
            // bit 0: option 1 shown, bit 1: option 2 shown
            int combination = 0;
            // For example option 1 checked and option 2 unchecked gives 1, both checked gives 3,
            // and neither gives 0.
            if (this.option1Check.isSelected()) {
                ++combination;
            }
            if (this.option2Check.isSelected()) {
                combination += 2;
            }
            this.firePropertyChange(this.console, "buttonCombination", null, new Integer(combination));
            // Re-reads the action so the checkboxes and each option row's enabled state follow the
            // stored combination; this also repeats the TActions rewrite and the radio selection.
            this.populateFields();
        }
    }
}
