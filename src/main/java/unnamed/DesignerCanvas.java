package unnamed;

import java.awt.BorderLayout;

/**
 * The area of a list screen that draws its pieces; a customizer repaints it when a piece's look
 * changes.
 */
public class DesignerCanvas extends PlainPanel {
    public DesignerCanvas() {
        // BorderLayout: a component added without a place fills the whole area.
        setLayout(new BorderLayout());
    }
}
