package unnamed;

import javax.swing.JRadioButton;

/**
 * A radio button in the designer's font and background.
 */
public class DesignerRadioButton extends JRadioButton {
    public DesignerRadioButton(String text) {
        this(text, false);
    }

    public DesignerRadioButton(String text, boolean selected) {
        super(text, selected);
        setFont(DesignerFonts.defaultFont);
        // Not opaque, so the panel's background shows through.
        setOpaque(false);
    }
}
