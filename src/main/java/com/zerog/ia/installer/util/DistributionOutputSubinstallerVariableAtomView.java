/*
 * Exposes only the key and the comment of a sub-installer variable atom as a one-field row. The
 * atom's value is neither read nor written here.
 */
package com.zerog.ia.installer.util;

import unnamed.LocaleStrings;

public class DistributionOutputSubinstallerVariableAtomView extends SubinstallerVariableAtomView {
    
    public String getKey() {
        return atom.key;
    }

    public void setKey(String key) {
        atom.key = key;
    }

    /**
     * Only column 0 exists, and it maps to the comment. Any other index throws, in line with the
     * count of 1 from getNumberFields.
     */
    public String getFieldValue(int col) {
        switch(col) {
            case 0: return atom.comment;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }

    public void setFieldValue(int col,String value) {
        switch(col) {
            case 0: atom.comment = value; return;
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }

    public int getNumberFields() {
        return 1;
    }
    
    public String getKeyLabel() {
        return LocaleStrings.get("SubInstallerVariableAtom.name");
    }
    
    /**
     * Only column 0 has a label, the comment text. Any other column throws.
     */
    public String getFieldLabel(int col) {
        switch(col) {
            case 0: return LocaleStrings.get("SubInstallerVariableAtom.comment");
            default: throw new IndexOutOfBoundsException("there is no field #"+col);
        }
    }
}
