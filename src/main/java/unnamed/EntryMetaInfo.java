package unnamed;

/**
 * What an editor of rows may do with its rows: add new ones, and edit a given one.
 */
public interface EntryMetaInfo {
    public boolean canAdd();

    /**
     * Asked per entry, so rows of the same editor may differ.
     */
    public boolean canEdit(KeyValueEntry entry);
}
