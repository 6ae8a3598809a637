package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class ZeroGTextField extends DesignerTextField {
    public ZeroGTextField() {
    }

    public ZeroGTextField(int columns) {
        // columns goes to DesignerTextField unchanged; the other form uses its defaults.
        super(columns);
    }
}
