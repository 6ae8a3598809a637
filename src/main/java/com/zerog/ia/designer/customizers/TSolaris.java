/*
 * Binds two build settings to the Unix page: the wantUnixNoVM flag to a check box and
 * namedUnixPlatformName to a validated text field. createUI builds both widgets and registers this
 * screen as their listener. loadFields copies the settings into them, and each click or text
 * change goes back through changeProperty, with the setting's current value as the old value. The
 * settings are looked up from the installer on every call.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.ComponentRegistry;
import unnamed.DesignerCheckBox;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.FillerComponent;
import unnamed.GridBagPanel;
import unnamed.Localizer;
import unnamed.PanelBorder;
import unnamed.ParentFrameProvider;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.ValidatedTextField;

/**
 * The Unix page of the Platforms task: whether the build makes the installer for any Unix, and
 * the name of the named Unix platform (which the Build task also sets when it builds).
 */
public class TSolaris extends TaskCustomizer implements ActionListener, TextChangeListener {
    /**
     * Reflects wantUnixNoVM; clicks reach actionPerformed.
     */
    private DesignerCheckBox buildUnixCheckbox;
    /**
     * Holds namedUnixPlatformName; its changes reach textChanged.
     */
    private ValidatedTextField platformNameField;

    public TSolaris(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    public void createUI() {
        super.parentFrame = ParentFrameProvider.getParentFrame();
        setForeground(Color.black);
        setBackground(DesignerColors.getTextColor());
        setFont(DesignerFonts.defaultFont);

        buildUnixCheckbox = new DesignerCheckBox(Localizer.get("Designer.Customizer.TSolaris.buildUnix"));
        buildUnixCheckbox.addActionListener(this);
        // 20 columns sets only the preferred width; the field still stretches across its cell.
        platformNameField = new ValidatedTextField(20);
        // The same characters the Build task refuses in the platform name.
        platformNameField.invalidCharacters = "\\/:*?\"<>| ";
        platformNameField.addTextChangeListener(this);

        int padding = 10;
        GridBagPanel unixPanel = new GridBagPanel();
        unixPanel.setBackground(getBackground());
        unixPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                " " + Localizer.get("Designer.Customizer.unix") + " ",
                TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        // The check box spans the whole first row. The label and field share row 1, and only the
        // field takes extra width (weightx 1.0).
        unixPanel.addComponent(buildUnixCheckbox, 0, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, padding, padding, 0), GridBagConstraints.WEST, 1.0, 0);
        unixPanel.addComponent(new DesignerLabel(Localizer.get("Designer.Customizer.TSolaris.platformName")), 0, 1, 1, 1,
                GridBagConstraints.NONE, new Insets(0, padding, padding, 0), GridBagConstraints.WEST, 0, 0);
        unixPanel.addComponent(platformNameField, 1, 1, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, padding, padding, padding), GridBagConstraints.WEST, 1.0, 0);

        addComponent(unixPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(padding, padding, 0, padding), GridBagConstraints.NORTH, 1.0, 0);
        // The filler spans the rest of the grid from row 2 and takes all spare space, keeping the
        // Unix panel at the top.
        addComponent(new FillerComponent(), 0, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);

        // Runs last, once every widget exists.
        ComponentRegistry.apply(this);
    }

    public void loadFields() {
        BuildSettings buildSettings = getBuildSettings();
        buildUnixCheckbox.setSelected(buildSettings.getWantUnixNoVM());
        String name = buildSettings.getNamedUnixPlatformName();
        // A null name shows as an empty field.
        platformNameField.setText(name == null ? "" : name);
    }

    public void actionPerformed(ActionEvent e) {
        BuildSettings buildSettings = getBuildSettings();
        // The old value comes from the settings, since the box already shows the new state when
        // the click arrives.
        changeProperty(buildSettings, "wantUnixNoVM",
                Boolean.valueOf(buildSettings.getWantUnixNoVM()),
                Boolean.valueOf(buildUnixCheckbox.isSelected()));
    }

    public void textChanged(TextChangeEvent e) {
        BuildSettings buildSettings = getBuildSettings();
        // The field's text is sent as it is, so clearing the field sends an empty string, not
        // null, even when the setting was null.
        changeProperty(buildSettings, "namedUnixPlatformName",
                buildSettings.getNamedUnixPlatformName(), platformNameField.getText());
    }

    private BuildSettings getBuildSettings() {
        // Not cached: each read goes through the installer's current build settings.
        return getInstaller().getBuildSettings();
    }
}
