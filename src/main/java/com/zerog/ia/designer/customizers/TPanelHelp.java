/*
 * Edits the installer's help settings: whether installer help is on, whether help is HTML or plain
 * text, and whether every panel shares one help text or each panel has its own. createUI builds
 * the controls, lays them out in nested grid panels and routes their events to this object.
 * loadFields copies the installer's state into the controls. Each later edit goes back through
 * changeProperty, either on the installer or on its help object. updateEnabledStates keeps the
 * shared title, text and preview controls usable only while help is on and the shared option is
 * chosen.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;

import unnamed.AlternateHelpDialog;
import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerLook;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.GridPanel;
import unnamed.GroupBorder;
import unnamed.ImageLoader;
import unnamed.HelpDialog;
import unnamed.Localizer;
import unnamed.StandardHelpDialog;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class TPanelHelp extends TaskCustomizer implements ActionListener, TextChangeListener
{

    private DesignerButton previewButton;
    private DesignerCheckBox installerHelpBox;
    private DesignerRadioButton allPanelsRadio;
    private DesignerRadioButton differentPanelsRadio;
    private DesignerRadioButton htmlRadio;
    private DesignerRadioButton textRadio;
    private DesignerTextField titleField;
    private DesignerTextArea helpTextArea;
    private DesignerLabel titleLabel;
    private DesignerLabel helpTextLabel;
    private DesignerLabel formatLabel;
    /**
     * Vertical inset between rows; set in the constructor so it is ready before createUI lays out
     * the rows.
     */
    private int gap;
    /**
     * Outer inset on all four sides of the single group panel added to this customizer.
     */
    private int margin;
    /**
     * Holds the open preview dialog; the close button listener disposes it and sets this back to
     * null.
     */
    private HelpDialog previewDialog;

    public TPanelHelp(ZGTaskButton task, DesignerHost host)
    {
        super(task, host);
        gap = 5;
        margin = 10;
    }

    /**
     * Every control must exist before layoutComponents and addListeners read the fields, and
     * ComponentStyler runs last so it styles the finished component tree.
     */
    public void createUI()
    {
        panelStyle = DesignerLook.getPanelStyle();
        setForeground(Color.black);
        setBackground(DesignerColors.getHighlightColor());
        setFont(DesignerFonts.customizerFont);
        installerHelpBox = new DesignerCheckBox(Localizer.get("Designer.Customizer.TPanelHelp.enableInstallerHelp"));
        // Putting the two context radios in one group makes selecting one deselect the other; the
        // format radios are grouped the same way below.
        ButtonGroup contextGroup = new ButtonGroup();
        allPanelsRadio = new DesignerRadioButton(Localizer.get("Designer.Customizer.TPanelHelp.allPanelsUseSameHelp"));
        differentPanelsRadio = new DesignerRadioButton(Localizer.get("Designer.Customizer.TPanelHelp.panelsUseDifferentHelp"));
        titleField = new DesignerTextField();
        helpTextArea = new DesignerTextArea();
        previewButton = new DesignerButton(Localizer.get("Designer.Customizer.preview"));
        titleLabel = new DesignerLabel(Localizer.get("Designer.Customizer.title"));
        helpTextLabel = new DesignerLabel(Localizer.get("Designer.Customizer.TPanelHelp.helpText"));
        contextGroup.add(allPanelsRadio);
        contextGroup.add(differentPanelsRadio);
        formatLabel = new DesignerLabel(Localizer.get("Designer.Customizer.TPanelHelp.formatOfHelp"));
        htmlRadio = new DesignerRadioButton(Localizer.get("Designer.Customizer.TPanelHelp.html"));
        textRadio = new DesignerRadioButton(Localizer.get("Designer.Customizer.TPanelHelp.text"));
        ButtonGroup formatGroup = new ButtonGroup();
        formatGroup.add(htmlRadio);
        formatGroup.add(textRadio);
        layoutComponents();
        addListeners();
        ComponentStyler.apply(this);
    }

    public void layoutComponents()
    {
        GridPanel installHelpPanel = new GridPanel();
        GridPanel helpContentPanel = new GridPanel();
        GridPanel formatPanel = new GridPanel();
        GridPanel contextPanel = new GridPanel();
        // The two ints are TitledBorder's LEFT justification and TOP position; the spaces pad the
        // title away from the group line.
        installHelpPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " " + Localizer.get("Designer.Customizer.TPanelHelp.installHelp") + " ", 1, 2, DesignerFonts.borderTitleFont));
        formatPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " " + Localizer.get("Designer.Customizer.TPanelHelp.helpTextFormat") + " ", 1, 2, DesignerFonts.borderTitleFont));
        contextPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " " + Localizer.get("Designer.Customizer.TPanelHelp.helpContext") + " ", 1, 2, DesignerFonts.borderTitleFont));
        // k counts columns and i counts rows: k++ moves along a row, and setting k back to 0
        // starts the next row once i has been advanced.
        int k = 0;
        int i = 0;
        // Format label, HTML radio and text radio share row 0 in columns 0, 1 and 2.
        formatPanel.addComponent(formatLabel, k++, i, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0, 0.0D);
        formatPanel.addComponent(htmlRadio, k++, i, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0, 0.0D);
        formatPanel.addComponent(textRadio, k++, i, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 1.0, 0.0D);
        k = 0;
        i = 0;
        // Title label at column 0 and field at column 1; the field's i++ moves the help text pair
        // to row 1.
        helpContentPanel.addComponent(titleLabel, k++, i, 1, 1, 0, new Insets(gap, 25, gap, 5), 17, 0.0, 0.0D);
        helpContentPanel.addComponent(titleField, k++, i++, 0, 1, 2, new Insets(gap, 5, gap, 5), 17, 1.0, 0.0D);
        k = 0;
        helpContentPanel.addComponent(helpTextLabel, k++, i, 1, 1, 0, new Insets(gap, 25, gap, 5), 18, 0.0, 0.0D);
        helpContentPanel.addComponent(helpTextArea, k++, i++, 0, 1, 1, new Insets(gap, 5, gap, 5), 18, 1.0, 1.0D);
        k = 0;
        // The preview button sits alone on row 2, below the help text area.
        helpContentPanel.addComponent(previewButton, k++, i++, 0, 1, 0, new Insets(gap, 5, gap, 5), 13, 1.0D, 0.0D);
        k = 0;
        i = 0;
        // The context panel stacks the per-panel radio, the shared radio and then the help content
        // panel, so the shared title and text appear directly under the option that uses them.
        contextPanel.addComponent(differentPanelsRadio, k++, i++, 1, 1, 0, new Insets(2, 15, 2, 5), 17, 1.0D, 0.0D);
        k = 0;
        contextPanel.addComponent(allPanelsRadio, k++, i++, 1, 1, 0, new Insets(2, 15, 2, 5), 17, 1.0D, 0.0D);
        k = 0;
        contextPanel.addComponent(helpContentPanel, k++, i++, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0D, 1.0D);
        k = 0;
        i = 0;
        // The outer group stacks the enable checkbox, the format panel and the context panel in
        // rows 0 to 2.
        installHelpPanel.addComponent(installerHelpBox, k++, i++, 0, 1, 2, new Insets(gap, 5, gap, 5), 17, 1.0D, 0.0D);
        k = 0;
        installHelpPanel.addComponent(formatPanel, k++, i++, 0, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0D, 0.0D);
        k = 0;
        installHelpPanel.addComponent(contextPanel, k++, i++, 0, 1, 1, new Insets(5, 5, 5, 5), 18, 1.0D, 1.0D);
        k = 0;
        i = 0;
        addComponent(installHelpPanel, k++, i++, 1, 1, 1, new Insets(margin, margin, margin, margin), 10, 1.0D, 1.0D);
    }

    /**
     * Every control reports to this object, so actionPerformed and textChanged must tell the
     * controls apart by event source.
     */
    private void addListeners()
    {
        allPanelsRadio.addActionListener(this);
        differentPanelsRadio.addActionListener(this);
        installerHelpBox.addActionListener(this);
        helpTextArea.addTextChangeListener(this);
        titleField.addTextChangeListener(this);
        previewButton.addActionListener(this);
        htmlRadio.addActionListener(this);
        textRadio.addActionListener(this);
    }

    public void loadFields()
    {
        helpTextArea.setText(getInstaller().getHelp().getHelpText());
        titleField.setText(getInstaller().getHelp().getTitle());
        installerHelpBox.setSelected(getInstaller().getUseInstallerHelp());
        // Each radio pair is set from one installer flag and its negation, so exactly one radio of
        // each pair ends up selected.
        allPanelsRadio.setSelected(!getInstaller().getContextualHelp());
        differentPanelsRadio.setSelected(getInstaller().getContextualHelp());
        htmlRadio.setSelected(getInstaller().getHtmlHelp());
        textRadio.setSelected(!getInstaller().getHtmlHelp());
        // Runs after the selections above so enabled states reflect the loaded values rather than
        // the previous installer's.
        updateEnabledStates(installerHelpBox.isSelected(), differentPanelsRadio.isSelected());
    }

    /**
     * The shared title, text, labels and preview follow allPanelsRadio's current selection; the
     * radios and format controls follow only helpEnabled. Example: help on with per-panel help
     * chosen leaves the radios and format enabled, but title, text and preview disabled.
     */
    public void updateEnabledStates(boolean helpEnabled, boolean contextual)
    {
        allPanelsRadio.setEnabled(helpEnabled);
        differentPanelsRadio.setEnabled(helpEnabled);
        helpTextArea.setEnabled(helpEnabled && allPanelsRadio.isSelected());
        titleField.setEnabled(helpEnabled && allPanelsRadio.isSelected());
        previewButton.setEnabled(helpEnabled && allPanelsRadio.isSelected());
        titleLabel.setEnabled(helpEnabled && allPanelsRadio.isSelected());
        helpTextLabel.setEnabled(helpEnabled && allPanelsRadio.isSelected());
        formatLabel.setEnabled(helpEnabled);
        htmlRadio.setEnabled(helpEnabled);
        textRadio.setEnabled(helpEnabled);
    }

    public void actionPerformed(ActionEvent event)
    {
        Object source = event.getSource();
        // Preview only shows a dialog and changes no property.
        if(source == previewButton)
            showPreview();
        else
        if(source == htmlRadio || source == textRadio)
            changeProperty(getInstaller(), "htmlHelp", null, new Boolean(htmlRadio.isSelected()));
        else
        {
            if(source == allPanelsRadio || source == differentPanelsRadio)
            {
                // contextualHelp and the help object's showHelp are always written as opposites.
                // For example, choosing different panels stores contextualHelp true and showHelp
                // false.
                changeProperty(getInstaller(), "contextualHelp", null, new Boolean(differentPanelsRadio.isSelected()));
                changeProperty(getInstaller().getHelp(), "showHelp", null, new Boolean(!differentPanelsRadio.isSelected()));
            } else
            if(source == installerHelpBox)
                changeProperty(getInstaller(), "useInstallerHelp", null, new Boolean(installerHelpBox.isSelected()));
            // Runs for the checkbox and for either context radio, after its property is recorded.
            updateEnabledStates(installerHelpBox.isSelected(), differentPanelsRadio.isSelected());
        }
    }

    private void showPreview()
    {
        // A new owner frame is made each time, carrying the help icon for the dialog.
        Frame frame = new JFrame();
        frame.setIconImage(ImageLoader.load("com/zerog/ia/installer/images/help16x16.png"));
        // Mode 2 selects the alternate dialog and any other mode the standard one; both receive
        // the installer's HTML flag.
        if(getInstaller().getPreferredGUIMode() == 2)
            previewDialog = new AlternateHelpDialog(frame, true, getInstaller().getHtmlHelp());
        else
            previewDialog = new StandardHelpDialog(frame, true, getInstaller().getHtmlHelp());
        // The preview shows the current text in the fields.
        previewDialog.setHelpTitle(titleField.getText());
        previewDialog.setHelpText(helpTextArea.getText());
        previewDialog.getCloseButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event)
            {
                TPanelHelp.getPreviewDialog(TPanelHelp.this).dispose();
                TPanelHelp.setPreviewDialog(TPanelHelp.this, null);
            }
        });
        previewDialog.setVisible(true);
    }

    /**
     * Each keystroke pushes the field's full current text into the help object. Edits are skipped
     * while no installer is attached.
     */
    public void textChanged(TextChangeEvent event)
    {
        Object source = event.getSource();
        if(getInstaller() != null)
        {
            if(source == helpTextArea)
                changeProperty(getInstaller().getHelp(), "helpText", null, helpTextArea.getText());
            if(source == titleField)
                changeProperty(getInstaller().getHelp(), "title", null, titleField.getText());
        }
    }

    public static HelpDialog getPreviewDialog(TPanelHelp panel)
    {
        return panel.previewDialog;
    }

    /**
     * Returns the value just stored; the close listener uses this to clear the field.
     */
    public static HelpDialog setPreviewDialog(TPanelHelp panel, HelpDialog dialog)
    {
        panel.previewDialog = dialog;
        return panel.previewDialog;
    }
}
