package unnamed;

/**
 * The rules of a key value editor whose rows say themselves when two of them are the same entry
 * and when one is valid: a row the same as another, or one with a blank key or that is not
 * valid, is refused like any duplicate or blank row.
 */
public abstract class EntryPolicy extends DefaultEntryValidator {
    public abstract boolean isEditable();

    public abstract boolean isSameEntry(KeyValueEntry entry, KeyValueEntry otherEntry);

    public abstract boolean isSortable();

    public abstract boolean isValid(KeyValueEntry entry);

    public boolean sameKey(KeyValueEntry entry, KeyValueEntry otherEntry) {
        // The duplicate check compares whole entries with isSameEntry, not just their keys.
        return isSameEntry(entry, otherEntry);
    }

    public boolean hasLabel(KeyValueEntry entry) {
        // A row that isValid rejects is refused as if its key were blank.
        return super.hasLabel(entry) && isValid(entry);
    }
}
