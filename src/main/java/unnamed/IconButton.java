package unnamed;

import java.awt.Insets;

import javax.swing.Icon;

/**
 * A button that shows only its icon, with a narrow margin, so that a row of them stays small.
 */
public class IconButton extends DesignerButton {
    public IconButton(Icon icon) {
        super(icon);
        // Two pixels on each side, narrower than a look and feel's usual button margin.
        setMargin(new Insets(2, 2, 2, 2));
    }
}
