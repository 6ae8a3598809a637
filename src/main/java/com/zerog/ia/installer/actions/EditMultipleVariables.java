package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.PropertyData;
import com.zerog.ia.installer.util.VariableManager;

import java.util.Vector;

import unnamed.ActionRegistry;

/**
 * Sets several installer variables, each to its value; the list holds VariablePropertyData.
 */
public class EditMultipleVariables extends Action {
    public static final String TITLE = "Set Installer Variables";
    /** What the comment field shows while the action has no comment. */
    public static final String DEFAULT_COMMENT_TEXT = "<Comment>";

    static {
        ActionRegistry.registerAction(EditMultipleVariables.class, TITLE, null);
    }

    private String comment = "";
    private Vector propertyList = new Vector();

    public EditMultipleVariables() {
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * Sets each variable of the list to its value, in order, with the variables in the value
     * substituted (so a value may use a variable set above it).
     */
    public IAStatus installSelf() {
        VariableManager variables = VariableManager.getInstance();
        for (int i = 0; propertyList != null && i < propertyList.size(); i++) {
            // Every element must be a PropertyData, or the cast throws.
            PropertyData property = (PropertyData) propertyList.elementAt(i);
            String name = property.getPropertyName();
            // Blank names are skipped; the name is trimmed, the value is not.
            if (name != null && name.trim().length() > 0) {
                String value = property.getPropertyValue();
                // Set in list order, so a later value can use a variable set earlier; a null value
                // sets "".
                variables.setVariable(name.trim(), variables.substitute(value == null ? "" : value));
            }
        }
        return new IAStatus(this, 95);
    }

    /** The title, followed by the comment once there is one. */
    public String getVisualNameSelf() {
        return comment == null || comment.trim().length() == 0 ? TITLE : TITLE + ": " + comment;
    }
}
