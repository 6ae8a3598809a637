/*
 * Maps a sub-installer variable atom to a key column plus two fields. The order is reversed from
 * the customizer views: column 0 is the value (labelled as the default value) and column 1 is the
 * comment. No cell editor is declared in this class.
 */
package com.zerog.ia.installer.util;

import unnamed.LocaleStrings;

public class DistributionInputSubinstallerVariableAtomView extends SubinstallerVariableAtomView{
    
    public String getKey() {
        return atom.key;
    }

    public void setKey(String key) {
        atom.key = key;
    }

    /**
     * Column 0 returns the value and column 1 the comment. Any other index throws, matching the
     * count of 2 from getNumberFields.
     */
    public String getFieldValue(int col) {
        switch(col) {
            case 0: return atom.value;
            case 1: return atom.comment;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }

    /**
     * Writes straight into the inherited atom. Swapping these cases without also changing
     * getFieldValue and getFieldLabel would show values under the wrong heading.
     */
    public void setFieldValue(int col,String value) {
        switch(col) {
            case 0: atom.value = value; break;
            case 1: atom.comment = value; break;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }         

    public int getNumberFields() {
        return 2;
    }
    
    public String getKeyLabel() {
        return LocaleStrings.get("SubInstallerVariableAtom.name");
    }
    
    public String getFieldLabel(int col) {
        switch(col) {
            case 0: return LocaleStrings.get("SubInstallerVariableAtom.defValue");
            case 1: return LocaleStrings.get("SubInstallerVariableAtom.comment");
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }
}
