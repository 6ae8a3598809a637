package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;
import com.zerog.ia.installer.IAStatus;
import com.zerog.ia.installer.util.VariableManager;

import unnamed.ActionRegistry;

/**
 * Sets one installer variable to a value (a literal, or text holding other variables).
 */
public class EditVariableTable extends Action {
    public static final String TITLE = "Set Installer Variable";
    /** What the name field shows while the action has no variable name. */
    public static final String DEFAULT_NAME_TEXT = "<Variable Name>";

    static {
        ActionRegistry.registerAction(EditVariableTable.class, TITLE, null);
    }

    private String name = "";
    /**
     * Any object: its toString is what the variable gets.
     */
    private Object value = "";

    public EditVariableTable() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /** Sets the variable to the value, with the variables in the value substituted. */
    public IAStatus installSelf() {
        // A blank name does nothing and still succeeds.
        if (name != null && name.trim().length() > 0) {
            VariableManager variables = VariableManager.getInstance();
            // A null value sets "".
            variables.setVariable(name.trim(), variables.substitute(value == null ? "" : value.toString()));
        }
        return new IAStatus(this, 95);
    }

    /** The title, followed by the variable's name once it has one. */
    public String getVisualNameSelf() {
        return name == null || name.trim().length() == 0 ? TITLE : TITLE + ": " + name;
    }
}
