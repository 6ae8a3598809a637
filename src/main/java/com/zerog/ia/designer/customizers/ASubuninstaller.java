/*
 * Edits a Subuninstaller action in the designer through labelled fields for the command-line
 * arguments, the indeterminate-dialog option and its message, the stdout, stderr and exit-code
 * variable names, and a three-way UI mode choice. The constructor builds the widgets, lays them
 * out and registers this object as their listener, in that order. populateFields copies the bound
 * editedObject into the widgets. textChanged and actionPerformed send each user edit back to that
 * action as a named property change. The action is cached in uninstallerAction, and both handlers
 * fill the cache from editedObject while it is still null.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.actions.Exec;
import com.zerog.ia.installer.actions.Subuninstaller;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.ZeroGButtonGroup;
import unnamed.ZeroGCheckBox;
import unnamed.ZeroGColors;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ZeroGFonts;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGRadioButton;
import unnamed.ZeroGStrings;
import unnamed.ZeroGTextField;

public class ASubuninstaller extends ActionDashboard implements ActionListener, TextChangeListener {

    private ZeroGLabel folderLabel;
    private ZeroGLabel uiModeLabel;
    private ZeroGTextField commandLineField;
    private PropertyChangeSupport changeSupport = null;
    public ZeroGLabel optionsLabel;
    private ZeroGCheckBox showDialogCheckBox;
    private ZeroGTextField dialogLabelField;
    private ZeroGLabel stdoutLabel;
    private ZeroGLabel stderrLabel;
    private ZeroGLabel exitCodeLabel;
    private ZeroGTextField stdoutField;
    private ZeroGTextField stderrField;
    private ZeroGTextField exitCodeField;
    private ZeroGRadioButton uiModeOneButton;
    private ZeroGRadioButton uiModeTwoButton;
    private ZeroGRadioButton uiModeThreeButton;
    private ZeroGButtonGroup uiModeGroup;
    private ZeroGLabel commandExplanationLabel;
    private ZeroGLabel commandExplanationLabel2;
    private Subuninstaller uninstallerAction;
    /**
     * Set by populateFields once the enclosing customizer is a TActions; after that it stays true
     * for the life of this panel.
     */
    private boolean tActionsSeen;

    public ASubuninstaller() {
        super(Subuninstaller.VISUAL_NAME);
        tActionsSeen = false;
        setFont(ZeroGFonts.defaultFont);
        // The order matters: layoutComponents places the widgets that initComponents creates, and
        // addListeners registers on them, so running either step before initComponents would see
        // null fields.
        initComponents();
        layoutComponents();
        addListeners();
        ZeroGPanelUtil.apply(super.contentPanel);
    }

    public void initComponents() {
        folderLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.ASubuninstaller.uninstallerFolder"));
        commandLineField = new ZeroGTextField();
        optionsLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.options"));
        showDialogCheckBox = new ZeroGCheckBox(ZeroGStrings.get("Designer.Customizer.AExec.showIndeterminateDialog"));
        dialogLabelField = new ZeroGTextField();
        stderrLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AExec.stderrVarL"));
        stderrField = new ZeroGTextField();
        stdoutLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AExec.stdoutVarL"));
        stdoutField = new ZeroGTextField();
        exitCodeLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.AExec.exitVarL"));
        exitCodeField = new ZeroGTextField();
        commandExplanationLabel = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.ASubuninstaller.commandExplanation"));
        commandExplanationLabel2 = new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.ASubuninstaller.commandExplanation2"));
        // The output-capture rows start disabled and are enabled only once populateFields has
        // bound an action.
        stdoutLabel.setEnabled(false);
        stdoutField.setEnabled(false);
        stderrLabel.setEnabled(false);
        stderrField.setEnabled(false);
        exitCodeLabel.setEnabled(false);
        exitCodeField.setEnabled(false);
        uiModeOneButton = new ZeroGRadioButton(ZeroGStrings.get("Execute.uninstaller.uimode.1"));
        uiModeTwoButton = new ZeroGRadioButton(ZeroGStrings.get("Execute.uninstaller.uimode.2"));
        uiModeThreeButton = new ZeroGRadioButton(ZeroGStrings.get("Execute.uninstaller.uimode.3"));
        uiModeLabel = new ZeroGLabel(ZeroGStrings.get("Execute.uninstaller.uimode"));
        // Grouping makes the three mode buttons mutually exclusive, which actionPerformed relies
        // on when it checks which one is selected.
        uiModeGroup = new ZeroGButtonGroup();
        uiModeGroup.add(uiModeOneButton);
        uiModeGroup.add(uiModeTwoButton);
        uiModeGroup.add(uiModeThreeButton);
    }

    public void layoutComponents() {
        // A nested grid that holds the dialog checkbox beside its message field and is placed as a
        // single cell in the options row below.
        ZeroGGridBagPanel gblConstraints = new ZeroGGridBagPanel();
        gblConstraints.addComponent(showDialogCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0D, 0.0D);
        gblConstraints.addComponent(dialogLabelField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0D, 0.0D);
        // Rows run from 0 to 9: the folder and arguments, two explanation lines, the options
        // heading, the dialog panel, stdout, stderr, the exit code, the UI mode panel, and then
        // the filler.
        int row = 0;
        super.contentPanel.addComponent(folderLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(commandLineField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(commandExplanationLabel, 1, row, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(commandExplanationLabel2, 1, row, 0, 1, 2, new Insets(0, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(new ZeroGLabel(ZeroGStrings.get("Designer.Customizer.options")), 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(gblConstraints, 0, row, 0, 1, 2, new Insets(3, 50, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(stdoutLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 5), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(stdoutField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(stderrLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 5), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(stderrField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        super.contentPanel.addComponent(exitCodeLabel, 0, row, 1, 1, 0, new Insets(5, 50, 0, 5), 17, 0.0D, 0.0D);
        super.contentPanel.addComponent(exitCodeField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0D, 0.0D);
        row++;
        ZeroGGridBagPanel uiModePanelLayout = new ZeroGGridBagPanel();
        uiModePanelLayout.addComponent(uiModeLabel, 0, 0, 1, 1, 1, new Insets(10, 0, 0, 0), 17, 0.0D, 1.0D);
        uiModePanelLayout.addComponent(uiModeOneButton, 1, 0, 1, 1, 1, new Insets(10, 0, 0, 0), 17, 0.0D, 1.0D);
        uiModePanelLayout.addComponent(uiModeTwoButton, 2, 0, 1, 1, 1, new Insets(10, 0, 0, 0), 17, 0.0D, 1.0D);
        uiModePanelLayout.addComponent(uiModeThreeButton, 3, 0, 1, 1, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 1.0D);
        super.contentPanel.addComponent(uiModePanelLayout, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0D, 0.0D);
        row++;
        // An empty label in the final row; it is the only component here added with both trailing
        // weights set to 1.0.
        super.contentPanel.addComponent(new ZeroGLabel(), 0, row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0D, 1.0D);
    }

    /**
     * The text fields report through textChanged, and the checkbox and radio buttons report
     * through actionPerformed; each shared handler tells its sources apart by the event source.
     */
    public void addListeners() {
        commandLineField.addTextChangeListener(this);
        showDialogCheckBox.addActionListener(this);
        dialogLabelField.addTextChangeListener(this);
        stdoutField.addTextChangeListener(this);
        stderrField.addTextChangeListener(this);
        exitCodeField.addTextChangeListener(this);
        uiModeOneButton.addActionListener(this);
        uiModeTwoButton.addActionListener(this);
        uiModeThreeButton.addActionListener(this);
    }

    /**
     * Re-reads everything from editedObject, so it must be called only after a Subuninstaller is
     * bound, because the cast and the getters assume one.
     */
    public void populateFields() {
        uninstallerAction = (Subuninstaller) super.editedObject;
        String command = uninstallerAction.getCommandLineArgs();
        // Null, empty or whitespace-only arguments show the Exec.NO_ARGUMENTS_TEXT hint in the
        // hint color instead of the stored value.
        if(command != null && !command.trim().equals("")) {
            commandLineField.setText(command);
            commandLineField.setForeground(ZeroGColors.getTextColor());
        } else {
            commandLineField.setText(Exec.NO_ARGUMENTS_TEXT);
            commandLineField.setForeground(ZeroGColors.getHintColor());
        }
        // The flag only moves from false to true; the enclosing customizer is checked on each call
        // until it turns out to be a TActions.
        if(tActionsSeen || TaskCustomizer.getEnclosingCustomizer(this) instanceof TActions)
            tActionsSeen = true;
        stdoutLabel.setEnabled(true);
        stdoutField.setEnabled(true);
        stderrLabel.setEnabled(true);
        stderrField.setEnabled(true);
        exitCodeLabel.setEnabled(true);
        exitCodeField.setEnabled(true);
        showDialogCheckBox.setSelected(uninstallerAction.getShowIndeterminateDialog());
        showDialogCheckBox.setEnabled(true);
        // The message field is editable only while the dialog option is on; actionPerformed calls
        // this method again after that box toggles, so this line is re-evaluated.
        dialogLabelField.setEnabled(uninstallerAction.getShowIndeterminateDialog());
        String text = uninstallerAction.getDialogLabel();
        // A blank dialog label gets the same treatment as blank arguments: placeholder text in the
        // hint color.
        if(text != null && !text.trim().equals("")) {
            dialogLabelField.setText(text);
            dialogLabelField.setForeground(ZeroGColors.getTextColor());
        } else {
            dialogLabelField.setText("<No Dialog Message Text>");
            dialogLabelField.setForeground(ZeroGColors.getHintColor());
        }
        stdoutField.setText(uninstallerAction.getStdoutVar());
        stderrField.setText(uninstallerAction.getStderrVar());
        exitCodeField.setText(uninstallerAction.getExitCodeVar());
        // Stored modes 0, 1 and 2 select the first, second and third button; any other value
        // leaves the group's current selection unchanged.
        switch(uninstallerAction.getUIMode()) {
        case 0:
            uiModeOneButton.setSelected(true);
            break;

        case 1:
            uiModeTwoButton.setSelected(true);
            break;

        case 2:
            uiModeThreeButton.setSelected(true);
            break;
        }
    }

    /**
     * Maps the changed text field to its property name and forwards the new text through
     * firePropertyChange on the edited action.
     */
    public void textChanged(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        if(uninstallerAction == null)
            uninstallerAction = (Subuninstaller)super.editedObject;
        if(component == commandLineField) {
            // The arguments field also resets its color, because typing replaces the hint, and it
            // refreshes the dashboard title.
            firePropertyChange(uninstallerAction, "commandLineArgs", null, commandLineField.getText());
            commandLineField.setForeground(ZeroGColors.getTextColor());
            refreshTitle();
        } else
        if(component == dialogLabelField) {
            firePropertyChange(super.editedObject, "dialogLabel", null, dialogLabelField.getText());
            dialogLabelField.setForeground(ZeroGColors.getTextColor());
        } else if(component == stdoutField) {
            // The variable fields pass the action's current value as the old value, whereas the
            // arguments and dialog label pass null.
            firePropertyChange(uninstallerAction, "stdoutVar", uninstallerAction.getStdoutVar(), stdoutField.getText());
        } else if(component == stderrField) {
            firePropertyChange(uninstallerAction, "stderrVar", uninstallerAction.getStderrVar(), stderrField.getText());
        } else if(component == exitCodeField) {
            firePropertyChange(uninstallerAction, "exitCodeVar", uninstallerAction.getExitCodeVar(), exitCodeField.getText());
        }
    }

    /**
     * Toggling the dialog checkbox fires showIndeterminateDialog and reloads the panel; choosing a
     * mode button fires uIMode as 0, 1 or 2.
     */
    public void actionPerformed(ActionEvent e) {
        Component source = (Component)e.getSource();
        // When no action is cached yet, this call only binds one from editedObject; because of the
        // else, that first event is not forwarded as a property change.
        if(uninstallerAction == null)
            uninstallerAction = (Subuninstaller)super.editedObject;
        else
        if(source == showDialogCheckBox) {
            firePropertyChange(super.editedObject, "showIndeterminateDialog", null, new Boolean(showDialogCheckBox.isSelected()));
            populateFields();
        } else
        if(source == uiModeOneButton || source == uiModeTwoButton || source == uiModeThreeButton) {
            // Defaults to 2, the third button, when neither of the first two is selected; picking
            // the second button, for example, gives 1.
            int uimode = 2;
            if(uiModeOneButton.isSelected())
                uimode = 0;
            else if(uiModeTwoButton.isSelected())
                uimode = 1;
            firePropertyChange(super.editedObject, "uIMode", null, new Integer(uimode));
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        if(changeSupport != null)
            changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        if(changeSupport != null)
            changeSupport.removePropertyChangeListener(l);
    }
}
