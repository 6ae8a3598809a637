package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class ExampleText extends DesignerLabel {
    public ExampleText(String text) {
        // Passes the text to DesignerLabel unchanged.
        super(text);
    }
}
