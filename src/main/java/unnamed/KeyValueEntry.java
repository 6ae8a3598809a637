package unnamed;

/**
 * One row of a key value editor: a key (column 0) and a number of text fields after it.
 */
public interface KeyValueEntry {
    public String getKey();

    public void setKey(String key);

    /** How many fields follow the key. */
    public int getNumberFields();

    /**
     * Field indexes run from 0 to getNumberFields() - 1. Field i sits in column i + 1, after the
     * key.
     */
    public String getField(int index);

    public void setField(int index, String value);

    /** Whether the field's value is kept by the entry list rather than by the entry. */
    public boolean isSpecialField(int index);

    /** The TableCellEditor of the field, or null for the table's own text editor. */
    public Object getFieldEditor(int index);

    /** The heading of the key column. */
    public String getKeyLabel();

    /** The heading of the field's column. */
    public String getFieldLabel(int index);
}
