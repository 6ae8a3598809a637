package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class HeaderLabel extends DesignerLabel {
    public HeaderLabel(String text) {
        super(text);
    }
}
