package com.zerog.ia.installer.util;

import com.zerog.ia.script.AbstractScriptObject;

import java.beans.Transient;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import unnamed.KeyValueEntry;

/**
 * A variable passed between an installer and a sub-installer (merge module) it runs, in one
 * phase of the install (1 install, 2 pre-install, 3 post-install). Its type says which way it
 * goes: 0 input, the sub-installer's variable name gets value; 1 output, the parent's variable
 * named in value gets the sub-installer's variable name; 2 and 3, the variable name receives the
 * sub-installer's standard error or standard output. As a table row it shows through its view.
 */
public class SubInstallerVariableAtom extends AbstractScriptObject implements KeyValueEntry {
    /** The name, value and comment; saved through the name, value and comment properties. */
    public transient String key;
    public transient String value;
    public transient String comment;
    private int type;
    /** The install phase, where a sub-installer's own variables belong, unless set otherwise. */
    private int phase = 1;
    private boolean userDefined;
    /**
     * Made on first use by view() unless setView gave one. Being transient, it is not saved.
     */
    private transient SubinstallerVariableAtomView view;

    public SubInstallerVariableAtom() {
    }

    /** An input variable of the form older projects kept. */
    public SubInstallerVariableAtom(VariablePropertyDataIP data) {
        // Type 0 (input) in phase 1 (install), with no comment, marked user defined.
        this(data.getPropertyName(), data.getPropertyValue(), 0, null, 1, true);
    }

    /**
     * userDefined: made in the designer, rather than read from what a merge module advertises.
     */
    public SubInstallerVariableAtom(String name, String value, int type, String comment, int phase, boolean userDefined) {
        this.key = name;
        this.value = value;
        this.type = type;
        this.comment = comment;
        this.phase = phase;
        this.userDefined = userDefined;
    }

    public String getName() {
        return key;
    }

    public void setName(String name) {
        this.key = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public boolean getUserDefined() {
        return userDefined;
    }

    public void setUserDefined(boolean userDefined) {
        this.userDefined = userDefined;
    }

    /** Shows this atom in a table through view, which then belongs to it. */
    public void setView(SubinstallerVariableAtomView view) {
        this.view = view;
        // The view reads and writes through its atom, so the back reference is set here. view must
        // not be null.
        view.atom = this;
    }

    private SubinstallerVariableAtomView view() {
        if (view == null) {
            // An atom with no view, as after loading since view is transient, shows as a
            // distribution input variable.
            setView(new DistributionInputSubinstallerVariableAtomView());
        }
        return view;
    }

    /** Sorts the atoms by name, in place. */
    public static void sortVariables(Vector atoms) {
        Collections.sort(atoms, new Comparator() {
            public int compare(Object first, Object second) {
                String one = ((SubInstallerVariableAtom) first).getName();
                String other = ((SubInstallerVariableAtom) second).getName();
                // The casts throw ClassCastException for other elements. String.valueOf lets a
                // null name sort as "null" instead of throwing.
                return String.valueOf(one).compareTo(String.valueOf(other));
            }
        });
    }

    /** Two atoms are the same variable when name, type and phase match. */
    public boolean equals(Object other) {
        if (!(other instanceof SubInstallerVariableAtom)) {
            return false;
        }
        SubInstallerVariableAtom atom = (SubInstallerVariableAtom) other;
        // Value, comment and userDefined are left out, so editing a value keeps the atom equal to
        // itself.
        return String.valueOf(key).equals(String.valueOf(atom.key)) && type == atom.type && phase == atom.phase;
    }

    public int hashCode() {
        // Built from the same three parts as equals. With name hash h, type 1 and phase 2 it gives
        // h + 31 + 1922.
        return String.valueOf(key).hashCode() + 31 * type + 961 * phase;
    }

    public String toString() {
        return key;
    }

    /** The key as the view shows it; saved as the name. */
    @Transient
    public String getKey() {
        // The key goes through the view, which decides which value it is. @Transient keeps the
        // bean encoder from saving it, so the name is saved instead.
        return view().getKey();
    }

    public void setKey(String key) {
        view().setKey(key);
    }

    @Transient
    public int getNumberFields() {
        return view().getNumberFields();
    }

    public String getField(int index) {
        return view().getFieldValue(index);
    }

    public void setField(int index, String value) {
        view().setFieldValue(index, value);
    }

    public boolean isSpecialField(int index) {
        return false;
    }

    public Object getFieldEditor(int index) {
        return view().getCellEditor(index);
    }

    @Transient
    public String getKeyLabel() {
        return view().getKeyLabel();
    }

    public String getFieldLabel(int index) {
        return view().getFieldLabel(index);
    }
}
