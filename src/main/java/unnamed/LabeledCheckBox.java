/*
 * Adds nothing to DesignerCheckBox; its three constructors pass their arguments straight to the
 * matching superclass constructors.
 */
package unnamed;

/**
 * A check box; see DesignerCheckBox.
 */
public class LabeledCheckBox extends DesignerCheckBox {
    public LabeledCheckBox() {
    }

    public LabeledCheckBox(String text) {
        super(text);
    }

    public LabeledCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
