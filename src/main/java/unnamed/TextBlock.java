package unnamed;

/**
 * A wrapping label; see MultiLineLabel.
 */
public class TextBlock extends MultiLineLabel {
    /**
     * The text goes to MultiLineLabel unchanged.
     */
    public TextBlock(String text) {
        super(text);
    }
}
