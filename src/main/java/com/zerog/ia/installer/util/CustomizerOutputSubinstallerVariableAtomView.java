/*
 * Shows a sub-installer variable atom (the inherited atom) as a key plus two table columns. Column
 * 0 edits the atom's comment and column 1 its value. This layout is the same as the customizer
 * input view, and only the column 1 label key differs (setsVar).
 */
package com.zerog.ia.installer.util;

import javax.swing.DefaultCellEditor;

import unnamed.CellTextField;
import unnamed.LocaleStrings;

public class CustomizerOutputSubinstallerVariableAtomView extends SubinstallerVariableAtomView{   
    
    /**
     * Creates a fresh editor each call. Columns -1 and 0 get a read-only text field and column 1
     * an editable one. Any other index throws IndexOutOfBoundsException, so callers must stay
     * within -1 to 1.
     */
    public Object getCellEditor(int col) {
        CellTextField x = new CellTextField();
        
        switch(col) {
            case -1:
            case 0:
                x.setEditable(false);
                break;
            case 1:
                break;
        
            default:
                throw new IndexOutOfBoundsException("there is no field #"+col);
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
     * Reading and writing use the same column order: 0 is the comment, 1 is the value. The count
     * of 2 from getNumberFields depends on that.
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
     * Column 1 is labelled with the setsVar text rather than getVal. The rest of the mapping
     * matches the other view.
     */
    public String getFieldLabel(int col) {
        switch(col) {
            case 0: return LocaleStrings.get("SubInstallerVariableAtom.comment");
            case 1: return LocaleStrings.get("SubInstallerVariableAtom.setsVar");
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }
}
