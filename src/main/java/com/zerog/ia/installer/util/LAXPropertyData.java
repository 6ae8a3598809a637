package com.zerog.ia.installer.util;

/**
 * One property of a launcher's .lax file (such as lax.main.class), with the key of the designer
 * setting it shows as.
 */
public class LAXPropertyData {
    /**
     * propertyName is the key as written in the .lax file, e.g. lax.main.class; designerKey ties
     * it to the designer setting it shows as.
     */
    private String propertyName;
    private String propertyValue;
    private String designerKey;

    /**
     * Leaves all three fields null until they are set.
     */
    public LAXPropertyData() {
    }

    public LAXPropertyData(String propertyName, String propertyValue, String designerKey) {
        this.propertyName = propertyName;
        this.propertyValue = propertyValue;
        this.designerKey = designerKey;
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
    }

    public String getDesignerKey() {
        return designerKey;
    }

    public void setDesignerKey(String designerKey) {
        this.designerKey = designerKey;
    }
}
