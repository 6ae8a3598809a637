/*
 * A radio button whose two constructors pass the text, and optionally the starting selection, to
 * DesignerRadioButton.
 */
package unnamed;

/**
 * A radio button; see DesignerRadioButton.
 */
public class ZeroGRadioButton extends DesignerRadioButton {
    public ZeroGRadioButton(String text) {
        super(text);
    }

    public ZeroGRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
