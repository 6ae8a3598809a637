/*
 * Gives DesignerCheckBox another class name, with constructors that hand text and selection
 * straight to it.
 */
package unnamed;

/**
 * A check box; see DesignerCheckBox.
 */
public class ZeroGCheckBox extends DesignerCheckBox {
    public ZeroGCheckBox() {
    }

    public ZeroGCheckBox(String text) {
        super(text);
    }

    public ZeroGCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
