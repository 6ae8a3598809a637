package com.zerog.ia.installer.util;

import java.beans.Transient;

import unnamed.KeyValueEntry;
import unnamed.LocalizedStrings;

/**
 * A named property and its value; as a row of a list editor the name is the key and the value its
 * one field.
 */
public class PropertyData implements KeyValueEntry {
    /**
     * Both start empty, so a new row never has a null cell.
     */
    private String propertyName = "";
    private String propertyValue = "";
    /** The value as a table shows it. */
    public transient String displayValue = "";

    public PropertyData() {
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
        // displayValue follows every set of the value. Writing displayValue directly changes only
        // what a table shows, until the next set.
        this.displayValue = propertyValue;
    }

    /** The name again; only the name is saved. */
    @Transient
    public String getKey() {
        return getPropertyName();
    }

    public void setKey(String key) {
        setPropertyName(key);
    }

    public int getNumberFields() {
        return 1;
    }

    public String getField(int index) {
        // The one field is the value, whatever the index.
        return getPropertyValue();
    }

    public void setField(int index, String value) {
        setPropertyValue(value);
    }

    public boolean isSpecialField(int index) {
        return false;
    }

    public Object getFieldEditor(int index) {
        return null;
    }

    public String getKeyLabel() {
        return LocalizedStrings.get("Designer.Customizer.name");
    }

    public String getFieldLabel(int index) {
        return LocalizedStrings.get("Designer.Customizer.value");
    }
}
