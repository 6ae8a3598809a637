package unnamed;

/**
 * A file action could not do its work with the files the installer holds, such as a resource
 * the build did not put into it.
 */
public class FileActionException extends Exception {
    public FileActionException(String message) {
        // Only the message is kept; no cause is attached.
        super(message);
    }
}
