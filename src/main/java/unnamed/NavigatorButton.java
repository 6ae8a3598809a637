package unnamed;

/**
 * A button; see DesignerButton.
 */
public class NavigatorButton extends DesignerButton {
    public NavigatorButton(String text) {
        super(text);
    }
}
