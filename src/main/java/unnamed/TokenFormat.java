package unnamed;

/**
 * The form of token strings: one value a token, tokens parted by any of the separators.
 */
public interface TokenFormat {
    /**
     * The same characters as StringTokenizer's default delimiters.
     */
    public static final char[] SEPARATORS = { ' ', '\t', '\n', '\r', '\f' };
}
