package unnamed;

/**
 * A text area; see DesignerTextArea.
 */
public class ScrollingTextArea extends DesignerTextArea {
    /**
     * Leaves the text and size to DesignerTextArea's constructor without arguments.
     */
    public ScrollingTextArea() {
    }

    public ScrollingTextArea(String text, int rows, int columns) {
        super(text, rows, columns);
    }
}
