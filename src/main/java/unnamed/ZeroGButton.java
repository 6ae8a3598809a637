/*
 * Gives DesignerButton another class name, passing text and labels straight to its constructors.
 */
package unnamed;

/**
 * A button; see DesignerButton.
 */
public class ZeroGButton extends DesignerButton {
    public ZeroGButton(String text) {
        super(text);
    }

    public ZeroGButton(String text, String[] labels) {
        super(text, labels);
    }
}
