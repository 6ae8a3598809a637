/*
 * A DesignerRadioButton under another name; its text and starting selection go straight through.
 */
package unnamed;

/**
 * A radio button; see DesignerRadioButton.
 */
public class DashboardRadioButton extends DesignerRadioButton {
    public DashboardRadioButton(String text) {
        super(text);
    }

    public DashboardRadioButton(String text, boolean selected) {
        super(text, selected);
    }
}
