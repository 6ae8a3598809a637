/*
 * Shows, read-only, the path of the merge module file that a Subinstaller action installs, under a
 * single label.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Subinstaller;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.PathUtil;

public class ADynamicSubinstaller extends ActionDashboard {

  private DesignerLabel mergeModuleLabel;
  private DesignerTextField pathField;

  public ADynamicSubinstaller() {
    super("Dynamic Merge Module");
    createComponents();
    layoutComponents();
  }

  private void createComponents() {
    mergeModuleLabel = new DesignerLabel("Merge Module:");

    pathField = new DesignerTextField();
    // Not editable, so the panel registers no listeners and sends no edits.
    pathField.setEditable(false);
  }

  private void layoutComponents() {
    super.contentPanel.addComponent(mergeModuleLabel, 
                  0,0,1,1,0, 
                  new Insets(10,10,0,0), GridBagConstraints.NORTHWEST, 
                  0.0D, 1.0D);
  
    super.contentPanel.addComponent(pathField,1,0,1,1,2, 
                  new Insets(8, 5, 0, 10), GridBagConstraints.NORTH, 
                  1.0D, 1.0D);
  }

  /**
   * editedObject must be a Subinstaller: the merge module file it installs (for a project, the one
   * its build makes) is shown.
   */
  public void populateFields() {
    Subinstaller subinstaller = (Subinstaller)editedObject;
    // The cast requires a Subinstaller, and the resource file's path is converted to display form
    // before it is shown.
    pathField.setText(PathUtil.toDisplayPath(subinstaller.getResourceFile().getPath()));
  }
}
