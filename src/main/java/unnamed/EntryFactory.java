package unnamed;

/**
 * Makes the new rows of a key value editor, in place of the entry class's no-argument constructor.
 */
public interface EntryFactory {
    /**
     * Called for each row the editor adds; what it returns becomes that row.
     */
    public KeyValueEntry createEntry();
}
