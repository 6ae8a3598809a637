package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;

import java.util.Vector;

import unnamed.Localizer;

/**
 * Pre/post action customizer bound to the installer's install action list: the ghost directories
 * of the magic folders with what is installed into them, and the install actions.
 */
public class TActions extends TAbstractPrePostActionCust {
  public TActions(ZGTaskButton task, DesignerHost host) {
    super(task, host);
  }

  public Vector getActions() {
    return getInstaller().getActions();
  }

  public String getTitle() {
    return Localizer.get("Designer.Customizer.TActions.installActions");
  }

  public String getListTitle() {
    return Localizer.get("Designer.Customizer.TActions.installActionList");
  }

  /**
   * Only actions that declare this capability are offered for this list.
   */
  public String getCapabilityKey() {
    // The key must be spelled exactly as the actions declare it. Otherwise no action is offered
    // for the list.
    return "canBeInstallAction";
  }
}
