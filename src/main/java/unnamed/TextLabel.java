package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class TextLabel extends DesignerLabel {
    public TextLabel() {
    }

    /**
     * The text goes to DesignerLabel unchanged.
     */
    public TextLabel(String text) {
        super(text);
    }
}
