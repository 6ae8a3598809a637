package unnamed;

/**
 * Checks of what must hold where it is checked.
 */
public class AssertUtil {
    /** Fails with the message when the condition does not hold. */
    public static void check(String message, boolean condition) {
        if (!condition) {
            // Unchecked, so callers need not declare it.
            throw new IllegalStateException(message);
        }
    }
}
