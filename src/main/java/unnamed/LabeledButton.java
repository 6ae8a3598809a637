/*
 * Adds nothing to DesignerButton; each constructor passes its arguments straight up.
 */
package unnamed;

import javax.swing.Icon;

/**
 * A button; see DesignerButton.
 */
public class LabeledButton extends DesignerButton {
    public LabeledButton(String text, Icon icon) {
        super(text, icon);
    }

    public LabeledButton(String text, String[] labels) {
        super(text, labels);
    }
}
