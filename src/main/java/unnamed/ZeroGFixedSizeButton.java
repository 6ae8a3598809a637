package unnamed;

/**
 * A button; see DesignerButton.
 */
public class ZeroGFixedSizeButton extends DesignerButton {
    /**
     * Sizing is whatever DesignerButton gives; this class sets none of its own.
     */
    public ZeroGFixedSizeButton(String text, String[] labels) {
        super(text, labels);
    }
}
