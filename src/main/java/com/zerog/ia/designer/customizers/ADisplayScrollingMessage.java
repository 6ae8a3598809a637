/*
 * Builds the designer dashboard for a scrolling message panel action. It has title and prompt
 * fields, a choice between plain text and HTML, an option to open external links in a browser, the
 * message area and a preview button. The constructor creates, lays out and wires the widgets.
 * populateFields loads the edited DisplayScrollingMessage, and the two listener methods send each
 * edit back through firePropertyChange. Choosing a format reloads every field, so the link
 * checkbox is enabled only for HTML. The preview button renders the current action in a
 * DisplayScrollingMessagePanel inside a preview dialog.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.installer.AAMgr;
import com.zerog.ia.installer.actions.DisplayScrollingMessage;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.installpanels.DisplayScrollingMessagePanel;
import com.zerog.ia.installer.util.IAStatement;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.ButtonGroup;

import unnamed.DashboardButton;
import unnamed.DashboardCheckBox;
import unnamed.DashboardLabel;
import unnamed.DashboardRadioButton;
import unnamed.DashboardTextField;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerStrings;
import unnamed.GridBagPanel;
import unnamed.MessageTextArea;
import unnamed.PanelPreviewDialog;
import unnamed.PanelStyler;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class ADisplayScrollingMessage extends InstallPanelActionDashboard implements TextChangeListener, ActionListener {
    private DashboardLabel installTypeLabel;
    private DashboardLabel titleLabel;
    private DashboardLabel promptLabel;
    private MessageTextArea messageArea;
    private DashboardTextField titleField;
    private DashboardTextField promptField;
    private DashboardLabel messageFormatLabel;
    private DashboardRadioButton plainTextRadio;
    private DashboardRadioButton htmlRadio;
    private ButtonGroup formatGroup;
    private DashboardCheckBox openLinksCheckBox;
    private DashboardButton previewButton;
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Cast from editedObject in populateFields. Every firePropertyChange call here uses it as the
     * target, so populateFields must run before edits are sent.
     */
    private DisplayScrollingMessage scrollingMessage;

    public ADisplayScrollingMessage() {
        super(DisplayScrollingMessage.DISPLAY_NAME);
        this.setFont(DesignerFonts.defaultFont);
        this.initComponents();
        this.layoutComponents();
        this.attachListeners();
        PanelStyler.apply(this.contentPanel);
    }

    // Fills the localized install type into the instruction text above the message area.
    private String buildDisplayMessageText(boolean uninstall) {
        String installType = DesignerStrings.get("Designer.Customizer.installation");
        if (uninstall) {
            installType = DesignerStrings.get("Designer.Customizer.uninstallation");
        }
        // Uses its own template key, not the one the other message dashboards share.
        // #INSTALL_TYPE# is replaced the same way.
        IAStatement statement = new IAStatement(DesignerStrings.get("Designer.Customizer.ADisplayScrollingMessage.enterMessageToDisplay"));
        statement.replaceVariable("#INSTALL_TYPE#", installType);
        return statement.toString();
    }

    private void initComponents() {
        this.titleLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.title"));
        this.promptLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.prompt"));
        this.messageFormatLabel = new DashboardLabel(DesignerStrings.get("Designer.Customizer.ADisplayScrollingMessage.messageTextFormatIs"));
        this.installTypeLabel = new DashboardLabel(this.buildDisplayMessageText(false));
        this.titleField = new DashboardTextField(35);
        this.promptField = new DashboardTextField(35);
        this.messageArea = new MessageTextArea("", 2, 40);
        this.plainTextRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.plainText"));
        this.htmlRadio = new DashboardRadioButton(DesignerStrings.get("Designer.Customizer.html"));
        // Neither format button starts selected; populateFields selects one from getIsHtml.
        this.formatGroup = new ButtonGroup();
        this.formatGroup.add(this.plainTextRadio);
        this.formatGroup.add(this.htmlRadio);
        this.openLinksCheckBox = new DashboardCheckBox(DesignerStrings.get("Designer.Customizer.ADisplayScrollingMessage.openExternalLinksInBrowser"));
        this.previewButton = new DashboardButton(DesignerStrings.get("Designer.Customizer.preview"));
    }

    private void layoutComponents() {
        // The format label and its two buttons share one sub-panel. A second sub-panel places the
        // preview button to the right of the message area.
        GridBagPanel formatLayout = new GridBagPanel();
        formatLayout.addComponent(this.messageFormatLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        formatLayout.addComponent(this.plainTextRadio, 1, 0, 1, 1, 0, new Insets(0, 3, 0, 0), 17, 0.0, 0.0);
        formatLayout.addComponent(this.htmlRadio, 2, 0, 0, 1, 2, new Insets(0, 3, 0, 0), 17, 1.0, 0.0);
        GridBagPanel previewLayout = new GridBagPanel();
        previewLayout.addComponent(this.messageArea, 0, 0, 1, 0, 1, new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        previewLayout.addComponent(this.previewButton, 1, 0, 0, 0, 0, new Insets(0, 10, 0, 0), 14, 0.0, 1.0);
        int row = 0;
        // Rows: 0 title, 1 prompt, 2 format, 3 link checkbox, 4 instruction label, 5 message area
        // with the preview button.
        this.contentPanel.addComponent(this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.promptLabel, 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent(this.promptField, 1, row, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(formatLayout, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        // The negative top inset pulls the checkbox up toward the format row above it.
        this.contentPanel.addComponent(this.openLinksCheckBox, 0, row, 0, 1, 2, new Insets(-2, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(this.installTypeLabel, 0, row, 0, 1, 2, new Insets(1, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent(previewLayout, 0, row, 0, 0, 1, new Insets(-1, 10, 10, 10), 10, 1.0, 1.0);
    }

    /**
     * One object listens to all seven widgets, and the handlers tell them apart by reference.
     */
    private void attachListeners() {
        this.titleField.addTextChangeListener(this);
        this.promptField.addTextChangeListener(this);
        this.messageArea.addTextChangeListener(this);
        this.plainTextRadio.addActionListener(this);
        this.htmlRadio.addActionListener(this);
        this.openLinksCheckBox.addActionListener(this);
        this.previewButton.addActionListener(this);
    }

    public void populateFields() {
        super.populateFields();
        this.scrollingMessage = (DisplayScrollingMessage)this.editedObject;
        // The instruction text names uninstall when the action is found among the installer's
        // uninstall actions, and install otherwise.
        this.installTypeLabel.setText(this.buildDisplayMessageText(this.getInstaller2().getAllUninstallActions().contains(this.scrollingMessage)));
        String title = this.scrollingMessage.getTitle();
        if (title != null && !title.trim().equals("")) {
            this.titleField.setText(title);
            this.titleField.setForeground(DesignerColors.getTextColor());
        } else {
            this.titleField.setText(InstallPanelAction.DEFAULT_TITLE);
            this.titleField.setForeground(DesignerColors.getHintColor());
        }
        String messageText = this.scrollingMessage.getMessageText();
        if (messageText != null && !messageText.trim().equals("")) {
            this.messageArea.setText(messageText);
            this.messageArea.setForeground(DesignerColors.getTextColor());
        } else {
            this.messageArea.setText(DesignerStrings.get("Designer.Customizer.noMessageTextSpecified"));
            this.messageArea.setForeground(DesignerColors.getHintColor());
        }
        // The two format buttons always get opposite states from getIsHtml. The link checkbox
        // keeps its stored value but is enabled only when the message is HTML.
        this.plainTextRadio.setSelected(!this.scrollingMessage.getIsHtml());
        this.htmlRadio.setSelected(this.scrollingMessage.getIsHtml());
        this.openLinksCheckBox.setSelected(this.scrollingMessage.getOpenExternalLinks());
        this.openLinksCheckBox.setEnabled(this.scrollingMessage.getIsHtml());
        // The prompt is shown as stored, with no hint fallback for blank values.
        this.promptField.setText(this.scrollingMessage.getStepPrompt());
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component)actionEvent.getSource();
        if (component == this.plainTextRadio || component == this.htmlRadio) {
            // Either format button sends "isHtml" as the HTML button's state; e.g. clicking plain
            // text sends false. populateFields then re-reads the action, so the checkbox
            // enablement follows its stored isHtml.
            this.firePropertyChange(this.scrollingMessage, "isHtml", null, new Boolean(this.htmlRadio.isSelected()));
            this.populateFields();
        } else if (component == this.openLinksCheckBox) {
            this.firePropertyChange(this.scrollingMessage, "openExternalLinks", null, new Boolean(this.openLinksCheckBox.isSelected()));
        } else if (component == this.previewButton) {
            this.showPreview();
        }
    }

    public void textChanged(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        if (component == this.messageArea) {
            // Each text widget has its own property: the area sends "messageText", the title sends
            // "Title" and the prompt sends "stepPrompt". Only title edits call refreshTitle.
            this.firePropertyChange(this.scrollingMessage, "messageText", null, this.messageArea.getText());
            this.messageArea.setForeground(DesignerColors.getTextColor());
        } else if (component == this.titleField) {
            this.firePropertyChange(this.scrollingMessage, "Title", null, this.titleField.getText());
            this.titleField.setForeground(DesignerColors.getTextColor());
            this.refreshTitle();
        } else if (component == this.promptField) {
            // Prompt edits leave the color alone, since populateFields never gives the prompt a
            // hint color.
            this.firePropertyChange(this.scrollingMessage, "stepPrompt", null, this.promptField.getText());
        }
    }

    /**
     * Builds a fresh panel from the edited action on each click. It shows that panel with the
     * installer's frame configurator and install labels, the action's label index and the image
     * AAMgr returns for the action. The dialog title is a fixed string, not a localized one.
     */
    private void showPreview() {
        ZGInstallPanelProxy proxy = new DisplayScrollingMessagePanel((DisplayScrollingMessage)this.editedObject);
        String panelImage = AAMgr.getPanelImage((DisplayScrollingMessage)this.editedObject);
        PanelPreviewDialog.show(this, "Scrolling Message Text Panel Preview", this.getInstaller2().getInstallFrameConfigurator(), proxy.getPanel(), panelImage,
                this.getInstaller2().getInstallLabels(), ((DisplayScrollingMessage)this.editedObject).getLabelIndex());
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
