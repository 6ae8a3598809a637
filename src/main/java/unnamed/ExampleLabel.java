package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class ExampleLabel extends DesignerLabel {
    public ExampleLabel(String text) {
        // Passes the text to DesignerLabel unchanged.
        super(text);
    }
}
