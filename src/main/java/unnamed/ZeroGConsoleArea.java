package unnamed;

/**
 * A text area; see DesignerTextArea.
 */
public class ZeroGConsoleArea extends DesignerTextArea {
    /**
     * All set-up comes from DesignerTextArea's no-argument constructor.
     */
    public ZeroGConsoleArea() {
    }
}
