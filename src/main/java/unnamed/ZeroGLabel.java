/*
 * A Swing label whose four constructors each pass their arguments unchanged to the matching
 * DesignerLabel constructor.
 */
package unnamed;

import javax.swing.Icon;

/**
 * A label; see DesignerLabel.
 */
public class ZeroGLabel extends DesignerLabel {
    public ZeroGLabel() {
    }

    public ZeroGLabel(String text) {
        super(text);
    }

    public ZeroGLabel(String text, int alignment) {
        super(text, alignment);
    }

    public ZeroGLabel(Icon icon) {
        super(icon);
    }
}
