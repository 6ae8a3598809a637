package unnamed;

/**
 * A text area; see DesignerTextArea.
 */
public class ZeroGTextArea extends DesignerTextArea {
    /**
     * Every setting comes from DesignerTextArea's no-argument constructor.
     */
    public ZeroGTextArea() {
    }

    public ZeroGTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
