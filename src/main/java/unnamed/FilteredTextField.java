package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class FilteredTextField extends DesignerTextField {
    /**
     * Calls DesignerTextField(), so it starts empty with no column count.
     */
    public FilteredTextField() {
    }
}
