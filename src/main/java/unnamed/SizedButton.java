package unnamed;

/**
 * A button; see DesignerButton.
 */
public class SizedButton extends DesignerButton {
    /**
     * Hands the text and labels to DesignerButton unchanged.
     */
    public SizedButton(String text, String[] labels) {
        super(text, labels);
    }
}
