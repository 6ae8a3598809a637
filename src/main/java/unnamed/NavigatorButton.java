package unnamed;

import java.util.Vector;

/**
 * A button of a row of buttons, such as a wizard's navigation row; see DesignerButton.
 */
public class NavigatorButton extends DesignerButton {
    public NavigatorButton(String text) {
        super(text);
    }

    /** A button as wide as the widest of labels, so that a row of them shares one width. */
    public NavigatorButton(String text, Vector labels) {
        // The Vector must hold only Strings, or toArray throws ArrayStoreException.
        super(text, (String[]) labels.toArray(new String[labels.size()]));
    }

    /** Gives the button the look of a wizard's navigation row: no focus ring drawn on its label. */
    public void setNavigatorStyle(boolean navigatorStyle) {
        // true hides the focus ring; false draws it again.
        setFocusPainted(!navigatorStyle);
    }
}
