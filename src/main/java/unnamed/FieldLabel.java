/*
 * Passes its text, and an alignment when given, to DesignerLabel unchanged.
 */
package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class FieldLabel extends DesignerLabel {
    public FieldLabel(String text) {
        super(text);
    }

    public FieldLabel(String text, int alignment) {
        super(text, alignment);
    }
}
