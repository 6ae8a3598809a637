package unnamed;

/**
 * Thrown for a serial number that is not one.
 */
public class ZeroGInvalidSerialNumberException extends Exception {
    /**
     * The message is kept as the exception's detail message.
     */
    public ZeroGInvalidSerialNumberException(String message) {
        super(message);
    }
}
