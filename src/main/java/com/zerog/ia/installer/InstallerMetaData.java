package com.zerog.ia.installer;

import com.zerog.ia.installer.util.VariableManager;

/**
 * The data of a running installer: its variables.
 */
public class InstallerMetaData {
    /**
     * Holds the manager passed to the constructor; it is never replaced.
     */
    private VariableManager variableManager;

    public InstallerMetaData(VariableManager variableManager) {
        this.variableManager = variableManager;
    }

    public VariableManager getVariableManager() {
        return variableManager;
    }
}
