package unnamed;

/**
 * A text field; see DesignerTextField.
 */
public class DashboardTextField extends DesignerTextField {
    /**
     * columns is passed to DesignerTextField unchanged.
     */
    public DashboardTextField(int columns) {
        super(columns);
    }
}
