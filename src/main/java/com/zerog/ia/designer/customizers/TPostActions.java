/*
 * Specializes the shared pre/post action customizer for post-install actions. The action list
 * comes from the installer's post-install actions, and the key "canBePostAction" is returned
 * alongside localized titles.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.util.Vector;

import unnamed.Localizer;

public class TPostActions extends TAbstractPrePostActionCust {
  public TPostActions(ZGTaskButton task, DesignerHost host) {
    super(task, host);
  }
  
  public Vector getActions() {
    return getInstaller().getPostInstallActions();
  }
  
  public String getTitle() {
    return Localizer.get("Designer.Customizer.TPostActions.postInstallActions");
  }
  
  public String getListTitle() {
    return Localizer.get("Designer.Customizer.TPostActions.postInstallActionList");
  }
  
  public String getCapabilityKey() {
    return "canBePostAction";
  }
}
