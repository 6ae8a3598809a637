/*
 * A radio button whose two constructors pass text and selection straight to DesignerRadioButton.
 */
package unnamed;

/**
 * A radio button; see DesignerRadioButton.
 */
public class RadioButton extends DesignerRadioButton {
    public RadioButton(String text) {
        super(text);
    }

    public RadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
