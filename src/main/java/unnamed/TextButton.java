package unnamed;

/**
 * A button; see DesignerButton.
 */
public class TextButton extends DesignerButton {
    /**
     * The text goes to DesignerButton unchanged.
     */
    public TextButton(String text) {
        super(text);
    }
}
