package unnamed;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Text shown as a message: read-only and without a frame; its lines break only where the text does.
 */
public class TextDisplay extends JTextArea {
    /**
     * Line wrap stays off, and the area is not focusable, so Tab passes it by.
     */
    public TextDisplay(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setBorder(BorderFactory.createEmptyBorder());
    }
}
