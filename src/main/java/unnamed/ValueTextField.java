package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class ValueTextField extends DesignerTextField {
    /**
     * DesignerTextField's defaults, unchanged.
     */
    public ValueTextField() {
    }
}
