/*
 * Builds the designer dashboard for a panel action that shows a message. It has a title field, a
 * message text area, and two three-button groups: one for text justification and one for vertical
 * alignment. The constructor creates, lays out and wires the widgets in that order, because
 * attachListeners needs the fields that initComponents creates. populateFields copies the edited
 * DisplayMessage into the widgets. The listener methods send each edit back through
 * firePropertyChange under "stepTitle", "message", "justification" or "alignment". Justification
 * travels as 0, 1, 2 and alignment as 3, 4, 5, and the same numbers are used in both directions.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DisplayMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.DashboardLabel;
import unnamed.DashboardRadioButton;
import unnamed.DashboardTextField;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerStrings;
import unnamed.GridBagPanel;
import unnamed.MessageTextArea;
import unnamed.PanelStyler;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class ADisplayMessage extends InstallPanelActionDashboard implements ActionListener, TextChangeListener {
    private DashboardLabel installTypeLabel;
    private DashboardLabel titleLabel;

    public MessageTextArea messageArea;
    private DashboardTextField titleField;
    private DashboardLabel justificationLabel;
    private DashboardLabel alignmentLabel;
    private DashboardRadioButton rightRadio;
    private DashboardRadioButton leftRadio;
    private DashboardRadioButton centerJustifyRadio;
    private DashboardRadioButton topRadio;
    private DashboardRadioButton centerAlignRadio;
    private DashboardRadioButton bottomRadio;
    private ButtonGroup justificationGroup, alignmentGroup;

    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Edited action cast from editedObject. It is set by populateFields, or by actionPerformed if
     * a button event arrives while it is still null.
     */
    public DisplayMessage displayMessage;

    public ADisplayMessage(String name) {
        this(name, true);
    }

    /**
     * Both other constructors chain here. Styling contentPanel comes last, after every widget has
     * been added to it.
     */
    public ADisplayMessage(String name, boolean flag) {
        super(name);
        this.setFont(DesignerFonts.defaultFont);
        this.initComponents();
        this.layoutComponents();
        this.attachListeners();
        PanelStyler.apply(this.contentPanel);
    }

    public ADisplayMessage() {
        this(DisplayMessage.DISPLAY_NAME);
    }

    // Fills the localized install type into the instruction text above the message area.
    private String buildDisplayMessageText(boolean uninstall) {
        String installType = DesignerStrings.get("Designer.Customizer.installation");
        if (uninstall) {
            installType = DesignerStrings.get("Designer.Customizer.uninstallation");
        }
        // The localized template holds a #INSTALL_TYPE# placeholder that IAStatement replaces. For
        // example, uninstall=true puts the uninstallation string in its place, and false puts the
        // installation string.
        IAStatement statement = new IAStatement(DesignerStrings.get("Designer.Customizer.ADisplayMessage.displayMessage"));
        statement.replaceVariable("#INSTALL_TYPE#", installType);
        return statement.toString();
    }

    public void initComponents() {
        this.titleLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.title"));
        // Starts with the install wording; populateFields replaces it once it knows which action
        // list holds the edited action.
        this.installTypeLabel = new DashboardLabel(this.buildDisplayMessageText(false), 2);
        this.titleField = new DashboardTextField(35);
        this.messageArea = new MessageTextArea("", 2, 40);
        this.justificationLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.ADisplayMessage.textJustifaction"));
        this.justificationGroup = new ButtonGroup();
        this.rightRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.ADisplayMessage.right"), false);
        this.leftRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.ADisplayMessage.left"), false);
        // Center starts selected in each group until populateFields applies the stored value.
        this.centerJustifyRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.ADisplayMessage.center"), true);
        // Adding the buttons to one ButtonGroup makes selecting one deselect the others.
        this.justificationGroup.add(this.rightRadio);
        this.justificationGroup.add(this.leftRadio);
        this.justificationGroup.add(this.centerJustifyRadio);
        this.alignmentLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.ADisplayMessage.textAlignment"));
        this.alignmentGroup = new ButtonGroup();
        this.topRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.ADisplayMessage.top"), false);
        this.centerAlignRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.ADisplayMessage.center"), true);
        this.bottomRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.ADisplayMessage.bottom"), false);
        this.alignmentGroup.add(this.topRadio);
        this.alignmentGroup.add(this.centerAlignRadio);
        this.alignmentGroup.add(this.bottomRadio);
    }

    /**
     * Fills five rows of contentPanel: title, justification, alignment, instruction label, then
     * message area. It returns 5, the first row after them.
     */
    public int layoutComponents() {
        // Each button group is packed left to right into its own sub-panel: left, center, right
        // and top, center, bottom. Each sub-panel then sits in one cell beside its label.
        GridBagPanel justificationLayout = new GridBagPanel();
        justificationLayout.addComponent(this.leftRadio, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        justificationLayout.addComponent(this.centerJustifyRadio, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        justificationLayout.addComponent(this.rightRadio, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        GridBagPanel alignmentLayout = new GridBagPanel();
        alignmentLayout.addComponent(this.topRadio, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        alignmentLayout.addComponent(this.centerAlignRadio, 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        alignmentLayout.addComponent(this.bottomRadio, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        int row = 0;
        this.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.justificationLabel, 0, row, 2, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(justificationLayout, 2, row, 0, 1, 0, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.alignmentLabel, 0, row, 2, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(alignmentLayout, 2, row, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.installTypeLabel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.messageArea, 0, row, 0, 2, 1, new Insets(1, 10, 10, 10), 17, 1.0, 1.0);
        return ++row;
    }

    /**
     * This one object listens to all eight widgets; textChanged and actionPerformed tell the
     * sources apart by reference.
     */
    public void attachListeners() {
        this.titleField.addTextChangeListener(this);
        this.messageArea.addTextChangeListener(this);
        this.topRadio.addActionListener(this);
        this.centerAlignRadio.addActionListener(this);
        this.bottomRadio.addActionListener(this);
        this.rightRadio.addActionListener(this);
        this.leftRadio.addActionListener(this);
        this.centerJustifyRadio.addActionListener(this);
    }

    @Override
    public void populateFields() {
        super.populateFields();
        // The superclass fills its fields first. The cast throws ClassCastException if the edited
        // object is not a DisplayMessage.
        this.displayMessage = (DisplayMessage)this.editedObject;
        // The instruction label names the install or uninstall, whichever list the action is in.
        this.installTypeLabel.setText(this.buildDisplayMessageText(this.getInstaller2().getAllUninstallActions().contains(this.displayMessage)));
        // A null or whitespace-only title, e.g. "  ", shows DEFAULT_TITLE in the hint color, so a
        // placeholder looks different from a stored title.
        String stepTitle = this.displayMessage.getStepTitle();
        if (stepTitle != null && !stepTitle.trim().equals("")) {
            this.titleField.setText(stepTitle);
            this.titleField.setForeground(DesignerColors.getTextColor());
        } else {
            this.titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            this.titleField.setForeground(DesignerColors.getHintColor());
        }
        // The same rule applies to the message: a blank one is replaced by the localized
        // no-message string in the hint color.
        String message = this.displayMessage.getMessage();
        if (message != null && !message.trim().equals("")) {
            this.messageArea.setText(message);
            this.messageArea.setForeground(DesignerColors.getTextColor());
        } else {
            this.messageArea.setText(DesignerStrings.get("Designer.Customizer.noMessageTextSpecified"));
            this.messageArea.setForeground(DesignerColors.getHintColor());
        }
        // Maps stored justification 0, 1, 2 to left, center and right. Any other value leaves the
        // current selection as it is and only prints an error line to stderr.
        if (this.justificationGroup != null) {
            switch (this.displayMessage.getJustification()) {
                case 0: {
                    this.leftRadio.setSelected(true);
                    break;
                }
                case 1: {
                    this.centerJustifyRadio.setSelected(true);
                    break;
                }
                case 2: {
                    this.rightRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("ADisplayMessage (ERROR): unrecognized justification directive");
                }
            }
        }
        // Alignment uses 3, 4, 5 for top, center and bottom, the values actionPerformed sends. For
        // example, 4 selects the center button.
        if (this.alignmentGroup != null) {
            switch (this.displayMessage.getAlignment()) {
                case 3: {
                    this.topRadio.setSelected(true);
                    break;
                }
                case 4: {
                    this.centerAlignRadio.setSelected(true);
                    break;
                }
                case 5: {
                    this.bottomRadio.setSelected(true);
                    break;
                }
                default: {
                    System.err.println("ADisplayMessage (ERROR): unrecognized alignment directive");
                }
            }
        }
    }

    @Override
    public void textChanged(TextChangeEvent event) {
        // Sources are compared by reference; an event from any widget other than the two text
        // fields is ignored.
        Component component = (Component)event.getSource();
        if (component == this.messageArea) {
            // Sends the whole current text as the new value with a null old value. It then
            // switches to the normal text color, since typed text is no longer the hint.
            this.firePropertyChange((DisplayMessage)this.editedObject, "message", null, this.messageArea.getText());
            this.messageArea.setForeground(DesignerColors.getTextColor());
        } else if (component == this.titleField) {
            // Title edits send "stepTitle" and then also call refreshTitle; message edits do not.
            this.firePropertyChange(this.displayMessage, "stepTitle", null, this.titleField.getText());
            this.titleField.setForeground(DesignerColors.getTextColor());
            this.refreshTitle();
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        // Loads the action here too, because a button event can arrive before populateFields has
        // set the field.
        if (this.displayMessage == null) {
            this.displayMessage = (DisplayMessage)this.editedObject;
        }
        // Each button sends a fixed code: left 0, center 1, right 2 as "justification"; top 3,
        // center 4, bottom 5 as "alignment". These match the switches in populateFields.
        if (component == this.leftRadio) {
            this.firePropertyChange(this.displayMessage, "justification", null, new Integer(0));
        } else if (component == this.centerJustifyRadio) {
            this.firePropertyChange(this.displayMessage, "justification", null, new Integer(1));
        } else if (component == this.rightRadio) {
            this.firePropertyChange(this.displayMessage, "justification", null, new Integer(2));
        } else if (component == this.topRadio) {
            this.firePropertyChange(this.displayMessage, "alignment", null, new Integer(3));
        } else if (component == this.centerAlignRadio) {
            this.firePropertyChange(this.displayMessage, "alignment", null, new Integer(4));
        } else if (component == this.bottomRadio) {
            this.firePropertyChange(this.displayMessage, "alignment", null, new Integer(5));
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // The call is forwarded only when propertyChangeSupport is non-null; otherwise it does
        // nothing.
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }
}
