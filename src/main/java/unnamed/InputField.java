package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class InputField extends DesignerTextField {
    /**
     * Built as DesignerTextField's no-argument constructor builds it.
     */
    public InputField() {
    }
}
