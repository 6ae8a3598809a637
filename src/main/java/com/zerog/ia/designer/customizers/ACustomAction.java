package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.CustomAction;

import unnamed.LocalizedStrings;

/**
 * The dashboard of the install-time custom-code action (CustomAction): the class and its archive,
 * as for the uninstall-time one (AUCustomAction).
 */
public class ACustomAction extends ACustomActionBase {

    public ACustomAction() {
        super(CustomAction.VISUAL_NAME);
    }

    /**
     * The base constructor calls this while building its text, before this class's fields are set,
     * so it must return a constant.
     */
    public String getMethodSignatureText() {
        return "'public void install(InstallerProxy)' method.";
    }

    public String getMethodNote() {
        return LocalizedStrings.get("Designer.Customizer.ACustomAction.noteMethodToCall");
    }
}
