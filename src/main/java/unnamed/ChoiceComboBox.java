package unnamed;

/**
 * A drop-down list of fixed choices; see DesignerComboBox.
 */
public class ChoiceComboBox extends DesignerComboBox {
    /**
     * The choices go to DesignerComboBox as given.
     */
    public ChoiceComboBox(String[] choices) {
        super(choices);
    }
}
