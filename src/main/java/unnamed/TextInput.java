package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class TextInput extends DesignerTextField {
    /**
     * Everything comes from DesignerTextField's no-argument constructor.
     */
    public TextInput() {
    }
}
