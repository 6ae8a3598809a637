/*
 * A DesignerCheckBox under another name; each constructor passes its text and starting selection
 * to the matching one there.
 */
package unnamed;

/**
 * A check box; see DesignerCheckBox.
 */
public class DashboardCheckBox extends DesignerCheckBox {
    public DashboardCheckBox() {
    }

    public DashboardCheckBox(String text) {
        super(text);
    }

    public DashboardCheckBox(String text, boolean selected) {
        super(text, selected);
    }
}
