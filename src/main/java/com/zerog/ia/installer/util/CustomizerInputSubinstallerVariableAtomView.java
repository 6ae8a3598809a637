/*
 * Shows a sub-installer variable atom (the inherited atom) as a key plus a two-column table row.
 * Column 0 maps to the atom's comment and column 1 to its value. Each column gets a matching label
 * and cell editor.
 */
package com.zerog.ia.installer.util;

import javax.swing.DefaultCellEditor;

import unnamed.CellTextField;
import unnamed.LocaleStrings;

public class CustomizerInputSubinstallerVariableAtomView extends SubinstallerVariableAtomView{   
    
    /**
     * Builds a new text-field editor on every call. Columns -1 and 0 are made non-editable, so
     * only column 1 (the value) can be typed into. Any other column throws before an editor is
     * created or returned.
     */
    public Object getCellEditor(int col) {
        CellTextField x = new CellTextField();
        switch(col) {
            case -1:
            case 0: x.setEditable(false); break;
            case 1: break;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
        return new DefaultCellEditor(x);
    }
    public String getKey() {
        return atom.key;
    }

    public void setKey(String key) {
        atom.key = key;
    }

    /**
     * The column mapping here (0 comment, 1 value) must stay in step with setFieldValue,
     * getFieldLabel and getCellEditor, and with the count of 2 from getNumberFields.
     */
    public String getFieldValue(int col) {
        switch(col) {
            case 0: return atom.comment;
            case 1: return atom.value;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }

    public void setFieldValue(int col,String value) {
        switch(col) {
            case 0: atom.comment = value; break;
            case 1: atom.value = value; break;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }         

    public int getNumberFields() {
        return 2;
    }
    
    public String getKeyLabel() {
        return LocaleStrings.get("SubInstallerVariableAtom.mmVarName");
    }
    
    /**
     * Labels come from LocaleStrings on each call. Column 1 uses the getVal key, and column
     * indexes beyond 0 and 1 throw.
     */
    public String getFieldLabel(int col) {
        switch(col) {
            case 0: return LocaleStrings.get("SubInstallerVariableAtom.comment");
            case 1: return LocaleStrings.get("SubInstallerVariableAtom.getVal");
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }
}
