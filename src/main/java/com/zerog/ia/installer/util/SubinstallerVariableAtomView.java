package com.zerog.ia.installer.util;

/**
 * How a table shows a sub-installer variable: which of the atom's values are its key and its
 * fields, with their headings and editors. A view belongs to one atom.
 */
public abstract class SubinstallerVariableAtomView {
    /**
     * Set by SubInstallerVariableAtom.setView. It is null until then, so the methods here work
     * only after that.
     */
    public SubInstallerVariableAtom atom;

    public abstract String getKey();

    public abstract void setKey(String key);

    /**
     * col counts the fields from 0 to getNumberFields() - 1. The key is not one of them.
     */
    public abstract String getFieldValue(int col);

    public abstract void setFieldValue(int col, String value);

    public abstract int getNumberFields();

    public abstract String getKeyLabel();

    public abstract String getFieldLabel(int col);

    /**
     * The TableCellEditor of the field (col -1 is the key), or null for the table's own text
     * editor.
     */
    public Object getCellEditor(int col) {
        return null;
    }
}
