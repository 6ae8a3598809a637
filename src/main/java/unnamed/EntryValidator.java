package unnamed;

/**
 * Tells a key value editor which rows to refuse: those with a blank key, or a key already used.
 */
public interface EntryValidator {
    public boolean checksDuplicates();

    public boolean sameKey(KeyValueEntry entry, KeyValueEntry otherEntry);

    public boolean checksBlankLabels();

    /**
     * False makes the editor treat the row's key as blank.
     */
    public boolean hasLabel(KeyValueEntry entry);
}
