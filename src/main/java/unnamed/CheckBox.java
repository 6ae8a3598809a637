/*
 * A check box whose three constructors hand the text and the initial selection straight to
 * DesignerCheckBox.
 */
package unnamed;

/**
 * A check box; see DesignerCheckBox.
 */
public class CheckBox extends DesignerCheckBox {
    public CheckBox() {
    }

    public CheckBox(String text) {
        super(text);
    }

    public CheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
