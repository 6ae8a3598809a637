/*
 * Specializes the shared pre/post action customizer for pre-install actions. The action list comes
 * from the installer's pre-install actions, and the key "canBePreAction" is returned alongside
 * localized titles.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.util.Vector;

import unnamed.Localizer;

public class TPreActions extends TAbstractPrePostActionCust {
  public TPreActions(ZGTaskButton task, DesignerHost host) {
    super(task, host);
  }
  
  public Vector getActions() {
    return getInstaller().getPreInstallActions();
  }
  
  public String getTitle() {
    return Localizer.get("Designer.Customizer.TPreActions.preInstallActions");
  }
  
  public String getListTitle() {
    return Localizer.get("Designer.Customizer.TPreActions.preInstallActionList");
  }
  
  public String getCapabilityKey() {
    return "canBePreAction";
  }
}
