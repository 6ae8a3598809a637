package unnamed;

/**
 * Checks of what the code takes for granted: a failed check is reported, with where it failed,
 * on the error stream.
 */
public class DebugAssert {
    public static void check(boolean condition) {
        if (!condition) {
            // The check only reports; execution continues after a failure.
            new IllegalStateException("Assertion failed").printStackTrace();
        }
    }
}
