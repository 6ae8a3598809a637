package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class TitleLabel extends DesignerLabel {
    /**
     * The text goes to DesignerLabel unchanged.
     */
    public TitleLabel(String text) {
        super(text);
    }
}
