/*
 * Customizer for an uninstall-time custom action; it gives its base class the text naming the
 * method a custom class must implement, plus a localized note.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.UCustomAction;

import unnamed.ZeroGStrings;

public class AUCustomAction extends ACustomActionBase {

    public AUCustomAction() {
        super(UCustomAction.VISUAL_NAME);
    }

    public String getMethodSignatureText() {
        return "'public void uninstall(UninstallerProxy)' method.";
    }

    public String getMethodNote() {
        return ZeroGStrings.get("Designer.Customizer.AUCustomAction.noteMethodToCall");
    }
}
