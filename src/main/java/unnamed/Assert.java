package unnamed;

/**
 * Checks of what the code takes for granted; a failed check is a programming error.
 */
public class Assert {
    /** Throws IllegalStateException when the condition does not hold. */
    public static void isTrue(boolean condition) {
        // Carries no message of its own; AssertUtil.check takes one.
        if (!condition) {
            throw new IllegalStateException("Assertion failed");
        }
    }
}
