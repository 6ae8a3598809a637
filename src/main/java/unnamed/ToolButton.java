/*
 * Icon button; the empty constructor casts null to Icon to choose the icon constructor.
 */
package unnamed;

import javax.swing.Icon;

/**
 * A button; see DesignerButton.
 */
public class ToolButton extends DesignerButton {
    public ToolButton() {
        super((Icon) null);
    }

    public ToolButton(Icon icon) {
        super(icon);
    }
}
