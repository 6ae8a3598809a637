package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A compiled regular expression (java.util.regex).
 */
public class RegExPattern {
    private Pattern pattern;

    public RegExPattern(String expression) throws RegExSyntaxException {
        try {
            pattern = Pattern.compile(expression);
        } catch (PatternSyntaxException e) {
            // Only the message is kept; callers must handle the checked RegExSyntaxException.
            throw new RegExSyntaxException(e.getMessage());
        }
    }

    /** Whether the whole of text matches the expression. */
    public boolean matches(String text) {
        // The whole text must match: "a+" matches "aaa" but not "baaa".
        return pattern.matcher(text).matches();
    }
}
