package unnamed;

/**
 * Makes button rows.
 */
public class ButtonPanels {
    /** Kind 0 is a row whose navigation buttons are hidden (under a message); others show them. */
    public static ButtonPanel create(int kind) {
        ButtonPanel panel = new ButtonPanel();
        // The Help flag stays true, so a later resetForPostInstall shows Help again.
        if (kind == 0) {
            panel.hideNavigation();
        }
        return panel;
    }
}
