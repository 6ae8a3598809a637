/*
 * Keeps key-value entries in order in a Vector, reading, inserting and removing them by index and
 * handing out copies of the list.
 */
package unnamed;

import java.util.Vector;

/**
 * An entry list over a Vector of entries; it keeps no special fields.
 */
public class VectorEntryList implements EntryList {
    protected Vector entries;

    public VectorEntryList() {
        this(new Vector());
    }

    /**
     * The given Vector is used as it is, not copied, so changes made to it elsewhere show in this
     * list.
     */
    public VectorEntryList(Vector entries) {
        this.entries = entries;
    }

    public int size() {
        return entries.size();
    }

    public KeyValueEntry getEntry(int index) {
        return (KeyValueEntry) entries.elementAt(index);
    }

    public void setEntry(KeyValueEntry entry, int index) {
        entries.insertElementAt(entry, index);
    }

    /**
     * Inserts unless this very entry (by identity) already stands at the index; an index equal to
     * size appends. For example, with [a, b], insertEntry(b, 1) leaves it unchanged, and
     * insertEntry(c, 1) gives [a, c, b].
     */
    public void insertEntry(KeyValueEntry entry, int index) {
        if (index >= entries.size() || entries.elementAt(index) != entry) {
            entries.insertElementAt(entry, index);
        }
    }

    public void removeEntry(int index) {
        entries.removeElementAt(index);
    }

    public void addEntry(KeyValueEntry entry) {
        entries.addElement(entry);
    }

    public EntryList createEmpty() {
        return new VectorEntryList();
    }

    public Object getValue(int row, int column) {
        return null;
    }

    public void setValue(int row, int column, String value) {
    }

    /**
     * A new Vector with the same entries, so adding to it or removing from it leaves this list
     * unchanged.
     */
    public Vector toVector() {
        return new Vector(entries);
    }
}
