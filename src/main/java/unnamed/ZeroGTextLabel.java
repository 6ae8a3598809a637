package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class ZeroGTextLabel extends DesignerLabel {
    public ZeroGTextLabel() {
    }
}
