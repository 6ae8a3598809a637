package unnamed;

/**
 * A regular expression that does not compile.
 */
public class RegExSyntaxException extends Exception {
    public RegExSyntaxException(String message) {
        // Carries the compiler's message.
        super(message);
    }
}
