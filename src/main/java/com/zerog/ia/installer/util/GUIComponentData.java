package com.zerog.ia.installer.util;

import java.beans.Transient;

import unnamed.KeyValueEntry;
import unnamed.LocalizedStrings;

/**
 * One component of a GetUserInput panel's group: the label it shows, its default value and the
 * variable that gets what the end user enters. In the designer's component list (a key value
 * editor) the variable name is the row's key, field 0 the default value and field 1 the label.
 * In a choice group a component is one option: its default value "true" shows it selected, and
 * its variable gets "true" or "false".
 */
public class GUIComponentData implements KeyValueEntry {
    /**
     * All three start empty rather than null, so a new row never has a null cell.
     */
    private String label = "";
    private String defaultValue = "";
    private String variableName = "";

    public GUIComponentData() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getVariableName() {
        return variableName;
    }

    public void setVariableName(String variableName) {
        this.variableName = variableName;
    }

    /** The variable name; saved as the variable name. */
    @Transient
    public String getKey() {
        return variableName;
    }

    public void setKey(String key) {
        variableName = key;
    }

    /**
     * Two fields beside the key. getField and setField must keep the same order: 0 the default
     * value, 1 the label.
     */
    public int getNumberFields() {
        return 2;
    }

    public String getField(int index) {
        // Any index other than 0 reads the label, so an out-of-range index gives the label and
        // never throws.
        return index == 0 ? defaultValue : label;
    }

    public void setField(int index, String value) {
        // Same mapping as getField: index 0 writes the default value, and every other index writes
        // the label.
        if (index == 0) {
            defaultValue = value;
        } else {
            label = value;
        }
    }

    public boolean isSpecialField(int index) {
        return false;
    }

    public Object getFieldEditor(int index) {
        return null;
    }

    @Transient
    public String getKeyLabel() {
        return LocalizedStrings.get("Designer.Customizer.variableName");
    }

    public String getFieldLabel(int index) {
        return LocalizedStrings.get(index == 0 ? "Designer.Customizer.defaultValue" : "Designer.Customizer.label");
    }
}
