package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class NoteText extends DesignerLabel {
    public NoteText(String text) {
        // Text passes to DesignerLabel unchanged.
        super(text);
    }
}
