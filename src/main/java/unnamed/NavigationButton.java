package unnamed;

/**
 * A button of the installer's navigation row (see ButtonPanel).
 */
public class NavigationButton extends ActionButton {
    public NavigationButton(String text) {
        // Text passes to ActionButton unchanged.
        super(text);
    }
}
