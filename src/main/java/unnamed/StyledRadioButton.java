/*
 * Adds nothing to DesignerRadioButton; both constructors pass text, and optionally selection, on
 * unchanged.
 */
package unnamed;

/**
 * A radio button; see DesignerRadioButton.
 */
public class StyledRadioButton extends DesignerRadioButton {
    public StyledRadioButton(String text) {
        super(text);
    }

    public StyledRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
