package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class TextInputField extends DesignerTextField {
    public TextInputField() {
    }

    /**
     * The text goes to DesignerTextField unchanged.
     */
    public TextInputField(String text) {
        super(text);
    }
}
