package unnamed;

/**
 * The end of an uninstall could not be made final.
 */
public class CommitException extends Exception {
    /**
     * The message says why the uninstall could not be made final.
     */
    public CommitException(String message) {
        super(message);
    }
}
