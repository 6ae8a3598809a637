package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.VariableManager;

import java.io.DataInput;

/**
 * What the uninstaller hands to custom code (CustomCodeAction.uninstall): the variables of the
 * uninstall, and the log the same class wrote when it was installed, from the uninstaller's
 * access.
 */
public class UninstallerProxy {
    private final UninstallerAccess uninstallerAccess;

    /**
     * Offers no setVariable: uninstall code can read variables through substitute but cannot set
     * them.
     */
    public UninstallerProxy(UninstallerAccess uninstallerAccess) {
        this.uninstallerAccess = uninstallerAccess;
    }

    /** The text with each $NAME$ of a set variable replaced by its value. */
    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }

    /**
     * Asks the access on every call instead of keeping what it returned.
     */
    public DataInput getLogInput() {
        return uninstallerAccess.getLogInput();
    }
}
