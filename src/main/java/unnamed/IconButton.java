package unnamed;

import javax.swing.Icon;

/**
 * A button; see DesignerButton.
 */
public class IconButton extends DesignerButton {
    public IconButton(Icon icon) {
        super(icon);
    }
}
