/*
 * A DesignerButton subclass that adds nothing; both constructors pass their arguments straight
 * through.
 */
package unnamed;

/**
 * A button; see DesignerButton.
 */
public class ActionButton extends DesignerButton {
    public ActionButton(String text) {
        super(text);
    }

    public ActionButton(String text, String[] labels) {
        super(text, labels);
    }
}
