package unnamed;

import javax.swing.JCheckBox;

/**
 * A check box in the designer's font and background.
 */
public class DesignerCheckBox extends JCheckBox {
    public DesignerCheckBox() {
        this("", false);
    }

    public DesignerCheckBox(String text) {
        this(text, false);
    }

    public DesignerCheckBox(String text, boolean selected) {
        super(text, selected);
        setFont(DesignerFonts.defaultFont);
        // Not opaque, so the panel's background shows through instead of the box's own.
        setOpaque(false);
    }
}
