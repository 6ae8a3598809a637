/*
 * A DesignerLabel under another name that passes its text and alignment straight through.
 */
package unnamed;

/**
 * A label; see DesignerLabel.
 */
public class DashboardLabel extends DesignerLabel {
    public DashboardLabel(String text) {
        super(text);
    }

    public DashboardLabel(String text, int alignment) {
        super(text, alignment);
    }
}
