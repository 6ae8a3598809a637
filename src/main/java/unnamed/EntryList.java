package unnamed;

import java.util.Vector;

/**
 * The rows a key value editor edits, in order.
 */
public interface EntryList {
    public int size();

    /**
     * The index runs from 0 to size() - 1.
     */
    public KeyValueEntry getEntry(int index);

    /** Puts the entry at the index; the entries from there on move down one. */
    public void setEntry(KeyValueEntry entry, int index);

    /** Puts the entry at the index, unless it is already there. */
    public void insertEntry(KeyValueEntry entry, int index);

    public void removeEntry(int index);

    public void addEntry(KeyValueEntry entry);

    /** A new empty list of the same kind. */
    public EntryList createEmpty();

    /** The value of a special field (see KeyValueEntry.isSpecialField) of a row. */
    public Object getValue(int row, int column);

    /**
     * The value arrives as text; getValue may give back a different type.
     */
    public void setValue(int row, int column, String value);

    public Vector toVector();
}
