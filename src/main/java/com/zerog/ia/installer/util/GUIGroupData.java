package com.zerog.ia.installer.util;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.beans.Transient;
import java.util.Vector;

import unnamed.LocalizedStrings;

/**
 * One group of a GetUserInput panel: its kind (group type: 0 a text field, 1 a label, 2 a group
 * of choices, 3 a file or folder chooser), the kind of its components (component type: 0 text
 * field, 9 masked text field, 1 plain and 2 wrapping label, 3 check boxes, 4 radio buttons, 5
 * popup menu, 6 list, 7 folder chooser, 8 file chooser), the caption above it and its components
 * (GUIComponentData). The additional value is the orientation of a choice group (an Integer: 0
 * vertical, 1 horizontal) or the magic folder a chooser's default path starts in.
 */
public class GUIGroupData {
    /** The names of the component types, by type. */
    public static final String[] COMPONENT_TYPE_NAMES = {
        LocalizedStrings.get("Designer.Installer.GUIGroupData.textField"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.plainLabel"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.wrappingLabel"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.checkBoxes"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.radioButtons"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.popupMenu"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.list"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.folderChooser"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.fileChooser"),
        LocalizedStrings.get("Designer.Installer.GUIGroupData.maskedTextField")
    };

    private int groupType;
    /**
     * Indexes COMPONENT_TYPE_NAMES, 0 to 9; the masked text field is 9, the last entry of the
     * array.
     */
    private int componentType;
    private String caption = "";
    /**
     * Starts as an empty Vector. Both getComponents and setComponents pass the reference itself,
     * so the caller and this group share one Vector.
     */
    private Vector components = new Vector();
    /**
     * Null until set. It holds either an Integer or a MagicFolder, so setting one kind replaces
     * the other.
     */
    private Object additional;

    public GUIGroupData() {
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getComponentType() {
        return componentType;
    }

    public void setComponentType(int componentType) {
        this.componentType = componentType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Vector getComponents() {
        return components;
    }

    public void setComponents(Vector components) {
        this.components = components;
    }

    /** The orientation (Integer) or the magic folder; saved as additionalFolderId or orientation. */
    @Transient
    public Object getAdditional() {
        return additional;
    }

    public void setAdditional(Object additional) {
        this.additional = additional;
    }

    /** The id of the magic folder kept as the additional value, or -1. */
    public int getAdditionalFolderId() {
        // Null or an Integer orientation both give -1.
        return additional instanceof MagicFolder ? ((MagicFolder) additional).getId() : -1;
    }

    public void setAdditionalFolderId(int id) {
        // A negative id leaves the value alone. A saved -1 (no folder) can then be read back
        // without clearing an orientation set through the other property.
        if (id >= 0) {
            additional = MagicFolder.get(id);
        }
    }

    /** The orientation kept as the additional value (0 vertical, 1 horizontal), or -1. */
    public int getOrientation() {
        // Null or a MagicFolder both give -1.
        return additional instanceof Integer ? ((Integer) additional).intValue() : -1;
    }

    public void setOrientation(int orientation) {
        // A negative value is ignored, so the -1 that getOrientation gives for a folder, written
        // back, does not replace that folder.
        if (orientation >= 0) {
            additional = Integer.valueOf(orientation);
        }
    }
}
