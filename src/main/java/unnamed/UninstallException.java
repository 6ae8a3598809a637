package unnamed;

/**
 * An uninstall that cannot go on.
 */
public class UninstallException extends Exception {
    /**
     * UninstallData.complete throws this when the registry can't be read or written.
     */
    public UninstallException(String message) {
        super(message);
    }
}
