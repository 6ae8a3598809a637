package unnamed;

import javax.swing.JComponent;

/**
 * A content component above a Cancel/OK row; see OkCancelPanel.
 */
public class AcceptCancelPanel extends OkCancelPanel {
    public AcceptCancelPanel(JComponent content, String title) {
        super(content, title);
    }
}
