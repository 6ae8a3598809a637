package unnamed;

/**
 * Validator that rejects entries with blank or duplicate keys.
 */
public class DefaultEntryValidator
implements EntryValidator {

    /** Checks for duplicate keys */
    public boolean checksDuplicates () {
        return true;
    }

    /** Tests whether or not two keys are the same */
    public boolean sameKey (KeyValueEntry key, KeyValueEntry otherKey) {
        // Throws a NullPointerException when the first entry's key is null; hasLabel runs first in
        // validateRow, so a null key is caught there.
        if (key.getKey ().equals (otherKey.getKey ())) {
            return true;
        }
        return false;
    }

    /** Validate checks for blank labels */
    public boolean checksBlankLabels () {
        return true;
    }

    /** Tests if the label is not blank */
    public boolean hasLabel (KeyValueEntry key) {
        // Only an empty string counts as blank; a key of spaces passes.
        if (key == null || key.getKey () == null || key.getKey ().equals ("")) {
            return false;
        }
        return true ;
    }

}
