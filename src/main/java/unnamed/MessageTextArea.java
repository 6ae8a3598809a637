package unnamed;

/**
 * A text area; see DesignerTextArea.
 */
public class MessageTextArea extends DesignerTextArea {
    public MessageTextArea(String text, int rows, int columns) {
        // Text, rows and columns pass to DesignerTextArea unchanged.
        super(text, rows, columns);
    }
}
