/*
 * Only passes each of its three constructors' arguments to the matching DesignerCheckBox
 * constructor, adding no behaviour.
 */
package unnamed;

/**
 * A check box; see DesignerCheckBox.
 */
public class OptionCheckBox extends DesignerCheckBox {
    public OptionCheckBox() {
    }

    public OptionCheckBox(String text) {
        super(text);
    }

    public OptionCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
