package com.zerog.resources;

import unnamed.KeyValueEntry;
import unnamed.LocalizedStrings;

/**
 * A medium a CD-ROM installer is split onto: its name and its size in MB. It is one row of the
 * media editor, the name as the row's key and the size as its one field, kept as typed until the
 * row is accepted (see hasValidSize).
 */
public class Media implements KeyValueEntry {
    private String key;
    private String size;

    public Media() {
    }

    public Media(String name, long sizeInMB) {
        key = name;
        // Kept as text because the table edits the size as typed.
        size = Long.toString(sizeInMB);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The size in MB, as typed. */
    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return key;
    }

    /** Whether the size is a whole number of MB above zero. */
    public boolean hasValidSize() {
        // Zero, negative numbers and non-numbers fail: "0", "-5" and "abc" are not valid.
        return getSizeInMB() > 0;
    }

    /** The size in MB; -1 when it is not a whole number. */
    public long getSizeInMB() {
        try {
            // Catches NumberFormatException and also, for a null size, NullPointerException.
            return Long.parseLong(size.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public long getSizeInBytes() {
        // 650 MB gives 681574400 bytes. An invalid size gives -1048576.
        return getSizeInMB() * 1024 * 1024;
    }

    public int getNumberFields() {
        return 1;
    }

    public String getField(int index) {
        // index is not checked, since the one field is always the size.
        return size;
    }

    public void setField(int index, String value) {
        size = value;
    }

    public boolean isSpecialField(int index) {
        return false;
    }

    public Object getFieldEditor(int index) {
        return null;
    }

    public String getKeyLabel() {
        return LocalizedStrings.get("Designer.Resources.Media.name");
    }

    public String getFieldLabel(int index) {
        return LocalizedStrings.get("Designer.Resources.Media.size");
    }
}
