/*
 * Specializes the shared pre/post action customizer for post-uninstall actions. The action list
 * comes from the installer's post-uninstall actions, and the key "canBePostUninstallAction" is
 * returned alongside localized titles.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.util.Vector;

import unnamed.Localizer;

public class TPostUninstaller extends TAbstractPrePostActionCust {
  public TPostUninstaller(ZGTaskButton task, DesignerHost host) {
    super(task, host);
  }
  
  public Vector getActions() {
    return getInstaller().getPostUninstallActions();
  }
  
  public String getTitle() {
    return Localizer.get("Designer.Customizer.TPostUninstaller.postUninstallActions");
  }
  
  public String getListTitle() {
    return Localizer.get("Designer.Customizer.TPostUninstaller.postUninstallActionList");
  }
  
  public String getCapabilityKey() {
    return "canBePostUninstallAction";
  }
}
