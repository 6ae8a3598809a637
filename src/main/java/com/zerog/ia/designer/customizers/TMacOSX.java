/*
 * Shows one titled check box on the Mac OS X page that mirrors the build settings' wantMacOSXNoVM
 * flag. createUI builds and wires the box, and it must run before loadFields, which copies the
 * flag into it. Each click sends the old and new flag through changeProperty. The settings are
 * fetched from the installer on every call, never kept in a field.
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
import unnamed.FillerComponent;
import unnamed.GridBagPanel;
import unnamed.Localizer;
import unnamed.PanelBorder;
import unnamed.ParentFrameProvider;

/**
 * The Mac OS X page of the Platforms task: whether the build makes a Mac OS X installer.
 */
public class TMacOSX extends TaskCustomizer implements ActionListener {
    private DesignerCheckBox buildMacOSXCheckbox;

    public TMacOSX(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    public void createUI() {
        // The parent frame comes from ParentFrameProvider, not from the host passed to the
        // constructor.
        super.parentFrame = ParentFrameProvider.getParentFrame();
        setForeground(Color.black);
        setBackground(DesignerColors.getTextColor());
        setFont(DesignerFonts.defaultFont);

        buildMacOSXCheckbox = new DesignerCheckBox(Localizer.get("Designer.Customizer.TMacOSX.buildMacOSX"));
        // This screen is the box's only listener, so each click reaches actionPerformed.
        buildMacOSXCheckbox.addActionListener(this);

        // With padding 10, the box sits 10 pixels from the panel's left and bottom edges and 0
        // from its top and right. The panel sits 10 pixels from the page's top, left and right.
        int padding = 10;
        GridBagPanel checkPanel = new GridBagPanel();
        checkPanel.setBackground(getBackground());
        checkPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(),
                " " + Localizer.get("Designer.Customizer.macOSX") + " ",
                TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        checkPanel.addComponent(buildMacOSXCheckbox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(0, padding, padding, 0), GridBagConstraints.WEST, 1.0, 0);

        // The panel goes in row 1 and fills the width, with weighty 0, so it keeps its natural
        // height.
        addComponent(checkPanel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL,
                new Insets(padding, padding, 0, padding), GridBagConstraints.NORTH, 1.0, 0);
        // The filler spans the rest of the grid from row 2 with weight 1.0 both ways, so it takes
        // all spare space and the panel stays at the top.
        addComponent(new FillerComponent(), 0, 2, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);

        // Runs last, once every widget exists.
        ComponentRegistry.apply(this);
    }

    public void loadFields() {
        // The box shows the stored flag. Editing happens only in actionPerformed.
        buildMacOSXCheckbox.setSelected(getBuildSettings().getWantMacOSXNoVM());
    }

    public void actionPerformed(ActionEvent e) {
        BuildSettings buildSettings = getBuildSettings();
        // The old value is read from the settings, not the box, because the box already shows the
        // new state when the click arrives. Both values go through Boolean.valueOf as objects.
        changeProperty(buildSettings, "wantMacOSXNoVM",
                Boolean.valueOf(buildSettings.getWantMacOSXNoVM()),
                Boolean.valueOf(buildMacOSXCheckbox.isSelected()));
    }

    private BuildSettings getBuildSettings() {
        return getInstaller().getBuildSettings();
    }
}
