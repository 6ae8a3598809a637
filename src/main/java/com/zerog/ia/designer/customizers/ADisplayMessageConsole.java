/*
 * Builds the designer dashboard for the console form of the message action. It has a title field
 * and a message area, with an instruction label that names install or uninstall between them. The
 * constructor creates, lays out and wires the widgets in that order. populateFields loads the
 * edited DisplayMessageConsole into them, and textChanged sends edits back through
 * firePropertyChange as "title" and "message". Null or blank stored values are shown as
 * placeholder text in the hint color.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.DisplayMessageConsole;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DashboardLabel;
import unnamed.DashboardTextField;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerStrings;
import unnamed.MessageTextArea;
import unnamed.PanelStyler;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class ADisplayMessageConsole extends ActionDashboard implements TextChangeListener {
    public DashboardLabel installTypeLabel;
    public DashboardLabel titleLabel;

    public MessageTextArea messageArea;
    public DashboardTextField titleField;

    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Set only by populateFields. textChanged uses it as the target of every change, so
     * populateFields must run before edits are sent.
     */
    private DisplayMessageConsole consoleAction;

    public ADisplayMessageConsole(String name) {
        super(name);
        this.setFont(DesignerFonts.defaultFont);
        this.initComponents();
        this.layoutComponents();
        this.attachListeners();
        PanelStyler.apply(this.contentPanel);
    }

    public ADisplayMessageConsole() {
        this(DisplayMessageConsole.DISPLAY_NAME);
    }

    // Fills the localized install type into the instruction text above the message area.
    private String buildDisplayMessageText(boolean uninstall) {
        String installType = DesignerStrings.get("Designer.Customizer.installation");
        if (uninstall) {
            installType = DesignerStrings.get("Designer.Customizer.uninstallation");
        }
        // Uses the same template key as the panel dashboard, so both show the same wording with
        // #INSTALL_TYPE# filled in.
        IAStatement statement = new IAStatement(DesignerStrings.get("Designer.Customizer.ADisplayMessage.displayMessage"));
        statement.replaceVariable("#INSTALL_TYPE#", installType);
        return statement.toString();
    }

    public void initComponents() {
        this.titleLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.title"));
        this.installTypeLabel = new DashboardLabel(this.buildDisplayMessageText(false), 2);
        this.titleField = new DashboardTextField(35);
        this.messageArea = new MessageTextArea("", 2, 40);
    }

    /**
     * Lays out three rows: title, instruction label, then message area. It returns 2, the row
     * index of the message area.
     */
    public int layoutComponents() {
        int row = 0;
        this.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.installTypeLabel, 0, row, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.messageArea, 0, row, 0, 1, 1, new Insets(1, 10, 10, 10), 17, 1.0, 1.0);
        return row;
    }

    public void attachListeners() {
        this.titleField.addTextChangeListener(this);
        this.messageArea.addTextChangeListener(this);
    }

    public void populateFields() {
        // The cast throws ClassCastException if the edited object is not a DisplayMessageConsole.
        this.consoleAction = (DisplayMessageConsole)this.editedObject;
        // The instruction label names the install or uninstall, whichever list the action is in.
        this.installTypeLabel.setText(this.buildDisplayMessageText(this.getInstaller2().getAllUninstallActions().contains(this.consoleAction)));
        // A null or blank title falls back to InstallConsoleAction.DEFAULT_TITLE in the hint
        // color; a stored title gets the normal text color.
        String title = this.consoleAction.getTitle();
        if (title != null && !title.trim().equals("")) {
            this.titleField.setText(title);
            this.titleField.setForeground(DesignerColors.getTextColor());
        } else {
            this.titleField.setText(InstallConsoleAction.DEFAULT_TITLE);
            this.titleField.setForeground(DesignerColors.getHintColor());
        }
        // The same rule applies to the message: e.g. null or "   " shows the localized no-message
        // string as a hint.
        String message = this.consoleAction.getMessage();
        if (message != null && !message.trim().equals("")) {
            this.messageArea.setText(message);
            this.messageArea.setForeground(DesignerColors.getTextColor());
        } else {
            this.messageArea.setText(DesignerStrings.get("Designer.Customizer.noMessageTextSpecified"));
            this.messageArea.setForeground(DesignerColors.getHintColor());
        }
    }

    public void textChanged(TextChangeEvent event) {
        // Edits go out under "title", where the panel dashboard uses "stepTitle". Only title edits
        // call refreshTitle.
        Component component = (Component)event.getSource();
        if (component == this.messageArea) {
            this.firePropertyChange(this.consoleAction, "message", null, this.messageArea.getText());
            this.messageArea.setForeground(DesignerColors.getTextColor());
        } else if (component == this.titleField) {
            this.firePropertyChange(this.consoleAction, "title", null, this.titleField.getText());
            this.titleField.setForeground(DesignerColors.getTextColor());
            this.refreshTitle();
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        // The call is forwarded only when propertyChangeSupport is non-null; otherwise it does
        // nothing.
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
    }
}
