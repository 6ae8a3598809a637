package unnamed;

/**
 * A wrapping label; see MultiLineLabel.
 */
public class ZeroGMultiLineLabel extends MultiLineLabel {
    public ZeroGMultiLineLabel(String text) {
        // The text goes to MultiLineLabel unchanged; this class adds nothing of its own.
        super(text);
    }
}
