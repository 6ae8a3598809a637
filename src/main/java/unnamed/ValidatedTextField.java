package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class ValidatedTextField extends DesignerTextField {
    public ValidatedTextField(int columns) {
        // Only passes columns on to DesignerTextField.
        super(columns);
    }
}
