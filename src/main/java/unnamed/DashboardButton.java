package unnamed;

/**
 * A button; see DesignerButton.
 */
public class DashboardButton extends DesignerButton {
    /**
     * Made without a label list, so its size follows its text.
     */
    public DashboardButton(String text) {
        super(text);
    }
}
