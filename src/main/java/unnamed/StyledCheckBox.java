/*
 * Adds nothing to DesignerCheckBox; each constructor passes its arguments on unchanged.
 */
package unnamed;

/**
 * A check box; see DesignerCheckBox.
 */
public class StyledCheckBox extends DesignerCheckBox {
    /**
     * Implicitly calls DesignerCheckBox's no-argument constructor.
     */
    public StyledCheckBox() {
    }

    public StyledCheckBox(String text) {
        super(text);
    }

    public StyledCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
