package com.zerog.ia.installer.util;

import unnamed.LocalizedStrings;

/**
 * An installer variable and the value an action gives it.
 */
public class VariablePropertyData extends PropertyData {
    public VariablePropertyData() {
    }

    /**
     * The heading of the name column in the variables table.
     */
    public String getKeyLabel() {
        return LocalizedStrings.get("Designer.Customizer.AEditMultipleVariables.variableName");
    }
}
