/*
 * Specializes the shared pre/post action customizer for pre-uninstall actions. The action list
 * comes from the installer's pre-uninstall actions, and the key "canBePreUninstallAction" is
 * returned alongside localized titles.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.util.Vector;

import unnamed.Localizer;

public class TPreUninstaller extends TAbstractPrePostActionCust {
  public TPreUninstaller(ZGTaskButton task, DesignerHost host) {
    super(task, host);
  }
  
  public Vector getActions() {
    return getInstaller().getPreUninstallActions();
  }
  
  public String getTitle() {
    return Localizer.get("Designer.Customizer.TPreUninstaller.preUninstallActions");
  }
  
  public String getListTitle() {
    return Localizer.get("Designer.Customizer.TPreUninstaller.preUninstallActionList");
  }
  
  public String getCapabilityKey() {
    return "canBePreUninstallAction";
  }
}
