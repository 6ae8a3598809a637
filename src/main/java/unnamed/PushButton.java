package unnamed;

/**
 * A button; see DesignerButton.
 */
public class PushButton extends DesignerButton {
    public PushButton(String text) {
        // Text passes to DesignerButton unchanged.
        super(text);
    }
}
