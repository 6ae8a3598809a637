/*
 * A JLabel that starts in the designer's default font; the text constructors chain down to the
 * text-and-alignment one, which sets it.
 */
package unnamed;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A label in the designer's font.
 */
public class DesignerLabel extends JLabel {
    public DesignerLabel() {
        this("");
    }

    public DesignerLabel(String text) {
        this(text, LEADING);
    }

    public DesignerLabel(String text, int alignment) {
        super(text, alignment);
        setFont(DesignerFonts.defaultFont);
    }

    /**
     * An icon-only label skips setFont and keeps the look and feel's own label font.
     */
    public DesignerLabel(Icon icon) {
        super(icon);
    }
}
