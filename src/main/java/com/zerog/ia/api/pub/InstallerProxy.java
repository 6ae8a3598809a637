package com.zerog.ia.api.pub;

import com.zerog.ia.installer.util.VariableManager;

import java.io.DataOutput;

/**
 * What the installer hands to custom code at install time (CustomCodeAction.install): the
 * installer's variables, and a log whose values the uninstaller gives back to the same class's
 * uninstall (UninstallerProxy.getLogInput), in the order they were written.
 */
public class InstallerProxy {
    /**
     * Values written here come back only through UninstallerProxy.getLogInput, in write order, so
     * the reads must match the writes in type and order.
     */
    private final DataOutput logOutput;

    public InstallerProxy(DataOutput logOutput) {
        this.logOutput = logOutput;
    }

    /** The text with each $NAME$ of a set variable replaced by its value. */
    public String substitute(String text) {
        return VariableManager.getInstance().substitute(text);
    }

    /** Sets the variable (named without its dollar signs) for the rest of the install. */
    public void setVariable(String name, String value) {
        VariableManager.getInstance().setVariable(name, value);
    }

    public DataOutput getLogOutput() {
        return logOutput;
    }
}
