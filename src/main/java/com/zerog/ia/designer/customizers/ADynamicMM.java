/*
 * Edits a DynamicMergeModule on four tabs: a general product panel, then pre-install, install and
 * post-install tabs. Each phase tab has an import check box and a variables panel. Checking a box
 * creates that phase on the module and unchecking removes it. Edits in a variables panel write its
 * atoms back to the existing phase. Every event that gets past the updating guard marks the
 * installer save-dirty and build-dirty, asks a DesignerFrame to refresh, and re-reads the module.
 * The updating flag drops events raised while refreshFromMergeModule refills the variable panels.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.DynamicMergeModule;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.DesignerBorder;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerFrame;
import unnamed.DesignerTabbedPane;
import unnamed.FrameUtil;
import unnamed.GridBagPanel;
import unnamed.Messages;
import unnamed.SubInstallerVariablesPanel;

public class ADynamicMM extends CustomizingPanel implements ActionListener  {

  private DynamicMergeModule mergeModule;
  private DesignerTabbedPane tabbedPane;
  private InstallProductCust productPanel;
  private GridBagPanel preInstallPanel;
  private GridBagPanel filesPanel;
  private GridBagPanel postInstallPanel;
  private SubInstallerVariablesPanel preInstallVariables;
  private SubInstallerVariablesPanel installVariables;
  private SubInstallerVariablesPanel postInstallVariables;
  private DesignerCheckBox importPreInstallBox;
  private DesignerCheckBox importInstallBox;
  private DesignerCheckBox importPostInstallBox;
  /**
   * This is true only while refreshFromMergeModule is calling setAtoms on the panels.
   */
  private boolean updating=false;

  /**
   * The components must be created first, because buildLayout and addListeners use the fields and
   * would fail on nulls.
   */
  public ADynamicMM() {
    createComponents();
    buildLayout();

    addListeners();
  }

  /**
   * Adds the listeners
   */
  private void addListeners() {
    importPreInstallBox.addActionListener(this);
    importInstallBox.addActionListener(this);
    importPostInstallBox.addActionListener(this);

    //Output Atoms
    preInstallVariables.addChangeListener(this);
    installVariables.addChangeListener(this);
    postInstallVariables.addChangeListener(this);
  }

  /**
   * Build the layout
   */
  private void buildLayout() {
    setBorder
            (
                    BorderFactory.createTitledBorder
                            (
                                    new DesignerBorder(),
                                    " " + Messages.get("Designer.DynamicMergeModule.VisualName") + " ",
                                    TitledBorder.LEFT,
                                    TitledBorder.TOP,
                                    DesignerFonts.titleFont
                            )
            );

    //Now lets handle the merge module where the user can import variables.
    addTabContents(preInstallPanel, preInstallVariables, importPreInstallBox);
    addTabContents(filesPanel, installVariables, importInstallBox);
    addTabContents(postInstallPanel, postInstallVariables, importPostInstallBox);

    //Create the Tabs!
    tabbedPane.addTab
            (
                    Messages.get("Designer.Customizer.DialogAddDynamic.general"),
                    productPanel
            );

    tabbedPane.addTab
            (
                    Messages.get("Designer.Customizer.DesignerGUI.preinstall"),
                    preInstallPanel
            );

    tabbedPane.addTab
            (
                    Messages.get("Designer.Customizer.DesignerGUI.files"),
                    filesPanel
            );

    tabbedPane.addTab
            (
                    Messages.get("Designer.Customizer.DesignerGUI.postInstall"),
                    postInstallPanel
            );

    //Add the tabbed pane to the main panel.
    addComponent(tabbedPane, 0, 0, 0, 1, 1,
            new Insets(0, 0, 0, 0),
            GridBagConstraints.CENTER, 1.0D, 1.0D);
  }

  /**
   * Puts the phase's check box in row 0 and its variables panel in row 1. Row 1 has weighty 1.0,
   * so the variables panel takes the spare height.
   */
  private void addTabContents(GridBagPanel tabPanel, SubInstallerVariablesPanel variablesPanel, DesignerCheckBox importBox) {
    tabPanel.addComponent(importBox, 0, 0, 0, 1, 0,
            new Insets(5, 5, 0, 5),
            GridBagConstraints.WEST, 1.0D, 0.0D);

    tabPanel.addComponent(variablesPanel, 0, 1, 0, 1, 1,
            new Insets(0, 5, 0, 5),
            GridBagConstraints.WEST, 1.0D, 1.0D);

  }

  private void createComponents() {
    tabbedPane = new DesignerTabbedPane();
    productPanel = new InstallProductCust(false);
    preInstallPanel = new GridBagPanel();
    filesPanel = new GridBagPanel();
    postInstallPanel = new GridBagPanel();

    preInstallVariables = new SubInstallerVariablesPanel(2, false, false, false);

    installVariables = new SubInstallerVariablesPanel(1, false, false, true);

    postInstallVariables = new SubInstallerVariablesPanel(3, false, false, false);

    importPreInstallBox = new DesignerCheckBox(Messages.get("Designer.Customizer.ADynamicMM.importPreInstall"));
    importInstallBox = new DesignerCheckBox(Messages.get("Designer.Customizer.ADynamicMM.importInstall"));
    importPostInstallBox = new DesignerCheckBox(Messages.get("Designer.Customizer.ADynamicMM.importPostInstall"));
  }


  /**
   * This reads the parent's background, so it needs the panel to be inside a container already.
   */
  public void applyBackground() {
    setBackground(getParent().getBackground());
    tabbedPane.setBackground(getBackground());
    preInstallPanel.setBackground(getBackground());
    postInstallPanel.setBackground(getBackground());
    filesPanel.setBackground(getBackground());
    installVariables.updateBackground();
    preInstallVariables.updateBackground();
    postInstallVariables.updateBackground();
  }

  /**
   * The cast fails for anything but a DynamicMergeModule. The product panel gets the same object
   * before the phase widgets are refreshed from it.
   */
  public void setObject(Object module) {
    mergeModule = (DynamicMergeModule)module;
    productPanel.setObject(module);
    refreshFromMergeModule();
  }

  /**
   * Check boxes are disabled while the module is in an invalid state. Each box is checked exactly
   * when its phase exists, and each variables panel is enabled only when its box is checked.
   */
  private void refreshFromMergeModule() {
    importPreInstallBox.setEnabled(!mergeModule.isInInvalidState());
    importPostInstallBox.setEnabled(!mergeModule.isInInvalidState());
    importInstallBox.setEnabled(!mergeModule.isInInvalidState());

    importPreInstallBox.setSelected(mergeModule.getPreInstall() != null);
    importPostInstallBox.setSelected(mergeModule.getPostInstall() != null);
    importInstallBox.setSelected(mergeModule.getInstall() != null);

    preInstallVariables.setEnabled(importPreInstallBox.isSelected());
    postInstallVariables.setEnabled(importPostInstallBox.isSelected());
    installVariables.setEnabled(importInstallBox.isSelected());

    // suppress action events while the variable lists are refilled
    updating = true;
    // Pre-install and post-install show advertised variables, while install shows outbound
    // variables. A phase that does not exist leaves its panel with whatever atoms it already held.
    if (mergeModule.getPreInstall() != null) {
      preInstallVariables.setAtoms(mergeModule.getPreInstall().getAdvertisedVariables());
    }

    if (mergeModule.getInstall() != null) {
      installVariables.setAtoms(mergeModule.getInstall().getOutboundVariables());
    }

    if (mergeModule.getPostInstall() != null) {
      postInstallVariables.setAtoms(mergeModule.getPostInstall().getAdvertisedVariables());
    }
    updating = false;
  }

  /**
   * Events raised during a refresh return here at once, so refilling a panel never writes back to
   * the module or dirties the installer.
   */
  public void actionPerformed(ActionEvent e) {
    if (updating) return;

    Object source = e.getSource();
    if (source == importPreInstallBox) {
      if (importPreInstallBox.isSelected()) {
        mergeModule.createPreInstall();
      } else {
        mergeModule.removePreInstall();
      }
    } else if (source == importInstallBox) {
      if (importInstallBox.isSelected()) {
        mergeModule.createInstall();
      } else {
        mergeModule.removeInstall();
      }
    } else if (source == importPostInstallBox) {
      if (importPostInstallBox.isSelected()) {
        mergeModule.createPostInstall();
      } else {
        mergeModule.removePostInstall();
      }
    } else if (source == preInstallVariables && mergeModule.getPreInstall() != null) {
      mergeModule.getPreInstall().setAdvertisedVariables(preInstallVariables.getAtoms());
    } else if (source == installVariables && mergeModule.getInstall() != null) {
      mergeModule.getInstall().setOutboundVariables(installVariables.getAtoms());
    } else if (source == postInstallVariables && mergeModule.getPostInstall() != null) {
      mergeModule.getPostInstall().setAdvertisedVariables(postInstallVariables.getAtoms());
    }

    // Better do a rebuild
    mergeModule.getInstaller().setSaveDirty(true);
    // These flags are set for any event that passes the guard, even one whose source matched no
    // branch.
    mergeModule.getInstaller().setBuildDirty(true);

    // Lets refresh the GUI!
    Frame frame = FrameUtil.getFrame(this);
    // Only a DesignerFrame is asked to refresh; a null or other frame is skipped. The panel is
    // then re-read, so checking pre-install, for example, enables its variables panel.
    if (frame != null) {
      if (frame instanceof DesignerFrame) {
        ((DesignerFrame)frame).refreshAfterMerge();
      }
    }

    //Lets refresh the panel!
    refreshFromMergeModule();
  }
}
